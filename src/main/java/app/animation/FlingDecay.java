/*
 * Turns a fling's start velocity into a DecayResult of that velocity, a distance and a duration in
 * milliseconds, from scale times friction and DecayConstants.DECAY_RATE.
 */
package app.animation;

import unit.Density;
import decay.DecayConstants;
import decay.DecayResult;
import decay.SplineTables;

public final class FlingDecay {
    public final float friction;
    public final float scale;

    /**
     * scale takes f, and friction is the screen density times a fixed product, so doubling the
     * density doubles the friction.
     */
    public FlingDecay(float f, Density density) {
        this.scale = f;
        float decayRate = DecayConstants.DECAY_RATE;
        this.friction = density.getDensity() * 386.0878f * 160.0f * 0.84f;
    }

    public FlingDecay(float f, float f2, float f3, float f4) {
        this.scale = f3;
        this.friction = f4;
    }

    /**
     * With l = velocityLog(v) and d = DECAY_RATE, distance is scale*friction*exp(l*d/(d-1)) and
     * duration is exp(l/(d-1))*1000; when |v|*0.35 equals scale*friction, l is 0, giving that
     * product and 1000 ms.
     */
    public DecayResult computeFling(float f) {
        double d = DecayConstants.DECAY_RATE;
        double velocityLog = velocityLog(f);
        double scale = this.scale * this.friction;
        double d2 = d - 1.0d;
        return new DecayResult(f, (float)(scale * Math.exp((d / d2) * velocityLog)), (long) (Math.exp(velocityLog / d2) * 1000.0d));
    }

    public double velocityLog(float f) {
        float[] fArr = SplineTables.table;
        return Math.log((double) (Math.abs(f) * 0.35f) / (this.scale * this.friction));
    }
}
