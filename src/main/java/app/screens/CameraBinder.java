package app.screens;

import B.e0_2;
import B.i0_2;
import B.n0_2;
import B.t0_2;
import B.u0_2;

import J0.T0_2;
import J0.X_2;

import android.content.Context;

import java.util.LinkedHashSet;

/**
 * Builds a preview on previewView and binds it to lifecycleOwner, together with the capture use
 * case and the use-case group for the selected lens. It then stores the camera, or null, in
 * cameraResult.
 */
public final class CameraBinder extends N5.i implements W5.e_2 {
    public Object L$0;
    public final Context $context;
    public final N.b_2 $cameraConfig;
    public final a0.k_2 $previewView;
    public final androidx.lifecycle.v_2 $lifecycleOwner;
    public final z.B_2 $captureUseCase;
    public final Q.M_2 $useCaseGroup;
    public final X_2 $lensFacing;
    public final X_2 $cameraResult;

    public CameraBinder(Context context, N.b_2 cameraConfig, a0.k_2 previewView, androidx.lifecycle.v_2 lifecycleOwner, z.B_2 captureUseCase, Q.M_2 useCaseGroup, X_2 lensFacing, X_2 cameraResult, L5.c_2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$cameraConfig = cameraConfig;
        this.$previewView = previewView;
        this.$lifecycleOwner = lifecycleOwner;
        this.$captureUseCase = captureUseCase;
        this.$useCaseGroup = useCaseGroup;
        this.$lensFacing = lensFacing;
        this.$cameraResult = cameraResult;
    }

    @Override
    public final L5.c_2 create(Object value, L5.c_2 continuation) {
        CameraBinder cameraBinder = new CameraBinder(this.$context, this.$cameraConfig, this.$previewView, this.$lifecycleOwner, this.$captureUseCase, this.$useCaseGroup, this.$lensFacing, this.$cameraResult, continuation);
        cameraBinder.L$0 = value;
        return cameraBinder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body never suspends, so invoke runs it directly and returns unit.
        CameraBinder cameraBinder = (CameraBinder) create((g6.B_2) scope, (L5.c_2) continuation);
        H5.o_2 unit = H5.o_2.a;
        cameraBinder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            M5.a suspended = M5.a.COROUTINE_SUSPENDED;
            E.j_2.K(result);
            g6.B_2 coroutineScope = (g6.B_2) this.L$0;
            P.e_2 processCameraProvider = P.e_2.g;
            // Errors from fetching the provider lie outside the inner try, so they propagate
            // through sneakyThrow instead of leaving cameraResult null.
            P.e_2 cameraProvider = (P.e_2) L2.e_2.y(this.$context).get();
            O.d_2 configHolder = new O.d_2(6);
            B.c_2 configKey = e0_2.w;
            n0_2 options = configHolder.b;
            options.x(configKey, this.$cameraConfig);
            u0_2 previewConfig = new u0_2(t0_2.t(options));
            e0_2.r(previewConfig);
            z.N_2 preview = new z.N_2(previewConfig);
            preview.p = z.N_2.w;
            preview.C(this.$previewView.getSurfaceProvider());
            cameraProvider.f();
            androidx.lifecycle.v_2 lifecycleOwner = this.$lifecycleOwner;
            z.B_2 captureUseCase = this.$captureUseCase;
            Q.M_2 useCaseGroup = this.$useCaseGroup;
            T0_2 lensFacing = this.$lensFacing;
            Object bound;
            try {
                LinkedHashSet linkedHashSet = new LinkedHashSet<>();
                // Lens facing -1 fails the check below. Anything thrown in this block, binding
                // failures included, is caught rather than propagated.
                int lensFacingValue = ((Number) lensFacing.getValue()).intValue();
                h2.d_2.f(lensFacingValue != -1, "The specified lens facing is invalid.");
                linkedHashSet.add(new i0_2(lensFacingValue));
                bound = cameraProvider.c(lifecycleOwner, new z.o_2(linkedHashSet), preview, captureUseCase, useCaseGroup);
            } catch (Throwable th) {
                bound = E.j_2.j(th);
            }
            // A bound value that is an H5.j_2 is stored as null, so cameraResult ends up holding
            // either a z.k_2 or null.
            z.k_2 camera = (z.k_2) (bound instanceof H5.j_2 ? null : bound);
            this.$cameraResult.setValue(camera);
            return H5.o_2.a;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
