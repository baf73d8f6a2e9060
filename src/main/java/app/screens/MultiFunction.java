package app.screens;

import J0.T0_2;
import J0.X_2;

import z.c0_2;

public final class MultiFunction implements W5.f_2 {
    public final int kind;
    public final Object target;

    /**
     * This constructor always selects kind 2, so target is the mutex; owner is not stored.
     */
    public MultiFunction(p6.c_2 mutex, p6.b_2 owner) {
        this.kind = 2;
        this.target = mutex;
    }

    @Override
    public final Object a(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0: {
                T0_2 mutableState = (X_2) this.target;
                float floatValue = (Float) first;
                z.k_2 camera = (z.k_2) mutableState.getValue();
                // A null camera or a null d() result skips the zoom change.
                if (camera != null) {
                    c0_2 zoomState = (c0_2) camera.b().p().d();
                    if (zoomState != null) {
                        // The upper bound passed to q is the smaller of a() and twelve times b();
                        // with b() = 1 and a() = 20 it is 12.
                        float zoomRatio = L2.e_2.q(zoomState.c() * floatValue, zoomState.b(), Math.min(zoomState.a(), zoomState.b() * 12));
                        camera.a().c(zoomRatio);
                    }
                }
                return H5.o_2.a;
            }
            case 1: {
                ErrorHandler errorHandler = (ErrorHandler) this.target;
                errorHandler.invoke((Throwable) first);
                break;
            }
            case 2: {
                p6.c_2 mutex = (p6.c_2) this.target;
                p6.c_2.h.set(mutex, null);
                mutex.g(null);
                break;
            }
            default: {
                ((p6.h_2) this.target).c();
                break;
            }
        }
        return H5.o_2.a;
    }

    public MultiFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
