/*
 * Immutable wrapper whose getValue returns the fixed boolean boxed as a Boolean.
 */
package app.text;

import J0.T0_2;

public final class BooleanValue implements T0_2 {
    public final boolean enabled;

    public BooleanValue(boolean enabled) {
        this.enabled = enabled;
    }

    public Object getValue() {
        return this.enabled;
    }
}
