/*
 * Two distinct marker instances, told apart only by identity; the class has no state.
 */
package app.model;

public final class Polarity {
    public static final Polarity FORWARD;
    public static final Polarity BACKWARD;

    static {
        FORWARD = new Polarity();
        BACKWARD = new Polarity();
    }
}
