/*
 * Runs a float animation by handing a target value and a suspend lambda to a FrameClock, and
 * exposes one SpringSpec built once when the class loads.
 */
package app.animation;

import clock.FrameClock;
import motion.MotionDefaults;
import spring.SpringSpec;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// Animates a float through the held frame clock.
public final class FloatAnimationSource implements AnimationSource {
    public static final SpringSpec spec;

    public final FrameClock frameClock;

    static {
        Thresholds thresholds = Thresholds.INSTANCE;
        SpringSpec defaultSpring = MotionDefaults.defaultSpring;
        // Built from the constant 5, SpringDefaults.spec, the Thresholds singleton and false, and
        // shared by every instance.
        spec = new SpringSpec(5, SpringDefaults.spec, thresholds, false);
    }

    public FloatAnimationSource(FrameClock frameClock) {
        this.frameClock = frameClock;
    }

    // Returns COROUTINE_SUSPENDED while the animation is suspended, Unit once it has finished.
    public final Object animateFloat(float f, SuspendLambda suspendLambda) {
        // The target is boxed into a Float because animate takes it as an Object next to the
        // lambda.
        Object animate = this.frameClock.animate(suspendLambda, new Float(f));
        if (animate == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return animate;
        }
        return Unit.INSTANCE;
    }
}
