/*
 * Mutable box around one value, which a() and get() both return.
 */
package app.collection;

import java.util.HashMap;

import z0.p_2;

public final class ValueHolder implements T4.b_2, e5.i, o6.b_2 {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    /**
     * Every variant, 6 included, stores a fresh Object as the value.
     */
    public ValueHolder(int variant) {
        switch (variant) {
            case 6:
                this.value = new Object();
                return;
            default:
                this.value = new Object();
                return;
        }
    }

    public static U2.b_2 wrap(Y5.a provider) {
        new p_2(28);
        provider.getClass();
        new HashMap();
        throw null;
    }

    public Object a() {
        return this.value;
    }

    public Object get() {
        return this.value;
    }
}
