/*
 * Implements J0.E_2 so that a() tears down the single captured object chosen by kind. Kind 0 runs
 * a full release sequence on an ExoPlayer. The other kinds dismiss a popup or dialog, detach and
 * remove a view, call b() on a launcher, cancel every entry of a list, clear or set one field, or
 * invoke a stored callback. Each case casts $this_asDisposableEffect to its own type, so a kind
 * that does not match the stored object throws ClassCastException.
 */
package app.feed;

import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DisposableTask implements J0.E_2 {
    /** Selects which object is disposed. */
    public final int kind;
    public final Object $this_asDisposableEffect;

    @Override
    public final void a() {
        // Stays null unless case 4 finds a launcher. It is read only in that case.
        Object obj = null;
        switch (this.kind) {
            case 0:
                R2.G_2 exoPlayerImpl = (R2.G_2) ((ExoPlayer) this.$this_asDisposableEffect);
                // The log line includes the player's identity hash in hex; for example, an
                // identity hash of 255 appears as "ff".
                StringBuilder sb = new StringBuilder("Release ");
                sb.append(Integer.toHexString(System.identityHashCode(exoPlayerImpl)));
                sb.append(" [AndroidXMedia3/1.6.1] [");
                sb.append(N2.z_2.b);
                sb.append("] [");
                HashSet hashSet = K2.D_2.a;
                String registeredModules;
                // The module string is read while holding the monitor of K2.D_2.class, the same
                // lock that any static synchronized method of that class uses.
                synchronized (K2.D_2.class) {
                    registeredModules = K2.D_2.b;
                }
                sb.append(registeredModules);
                sb.append("]");
                N2.a.q("ExoPlayerImpl", sb.toString());
                exoPlayerImpl.h0();
                exoPlayerImpl.B.i();
                exoPlayerImpl.C.g(false);
                exoPlayerImpl.D.g(false);
                R2.M_2 internalPlayer = exoPlayerImpl.l;
                boolean released;
                // Under the internal player's monitor, released becomes true at once if r0 is
                // already set or the thread from X is no longer alive. Otherwise the release step
                // runs, and released copies r0 afterwards.
                synchronized (internalPlayer) {
                    if (!internalPlayer.r0 && internalPlayer.X.getThread().isAlive()) {
                        internalPlayer.V.e(7);
                        internalPlayer.t0(new R2.H_2(internalPlayer, 0), internalPlayer.i0);
                        released = internalPlayer.r0;
                    } else {
                        released = true;
                    }
                }
                // If released is still false at this point, m.e(10, ...) is called before m.d().
                if (!released) {
                    exoPlayerImpl.m.e(10, new A3.e_2(21));
                }
                exoPlayerImpl.m.d();
                exoPlayerImpl.j.a_2.removeCallbacksAndMessages(null);
                b3.d_2 bandwidthMeter = exoPlayerImpl.u;
                S2.d_2 analyticsCollector = exoPlayerImpl.s_3;
                CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) ((b3.g_2) bandwidthMeter).c.b;
                // Removing while iterating is allowed because a CopyOnWriteArrayList iterator
                // walks a snapshot. Every holder whose b is the same instance as s_3 is removed,
                // with identity comparison rather than equals.
                Iterator it = copyOnWriteArrayList.iterator();
                while (it.hasNext()) {
                    b3.c_2 listenerHolder = (b3.c_2) it.next();
                    if (listenerHolder.b == analyticsCollector) {
                        listenerHolder.c = true;
                        copyOnWriteArrayList.remove(listenerHolder);
                    }
                }
                // h0 is replaced in steps: optionally through a(), then Q(..., 1), then c(b). Each
                // step reads the value written by the step before, so the order matters. After
                // that, q is copied from s and r is set to 0.
                R2.e0_2 playbackInfo = exoPlayerImpl.h0;
                if (playbackInfo.p) {
                    exoPlayerImpl.h0 = playbackInfo.a();
                }
                R2.e0_2 idleInfo = R2.G_2.Q(exoPlayerImpl.h0, 1);
                exoPlayerImpl.h0 = idleInfo;
                R2.e0_2 resetInfo = idleInfo.c(idleInfo.b);
                exoPlayerImpl.h0 = resetInfo;
                resetInfo.q = resetInfo.s;
                exoPlayerImpl.h0.r = 0L;
                S2.d_2 collector = exoPlayerImpl.s_3;
                N2.v_2 handler = collector.V;
                N2.a.i(handler);
                handler.c(new A.l_2(collector, 24));
                exoPlayerImpl.W();
                Surface surface = exoPlayerImpl.R;
                // The surface is released and the field is nulled, so a later pass finds null and
                // does not release it a second time.
                if (surface != null) {
                    surface.release();
                    exoPlayerImpl.R = null;
                }
                exoPlayerImpl.b0 = M2.c_2.b;
                return;
            case 1:
                F0.w0_2 popup = (F0.w0_2) this.$this_asDisposableEffect;
                popup.dismiss();
                popup.U.d();
                return;
            case 2:
                V1.r_2 dialog = (V1.r_2) this.$this_asDisposableEffect;
                dialog.dismiss();
                dialog.U.d();
                return;
            // Calls d(), passes the object with null to androidx.lifecycle.S_2.i, and then removes
            // the object from its own e0 with removeViewImmediate.
            case 3:
                ((V1.t_2) this.$this_asDisposableEffect).d();
                ((V1.t_2) this.$this_asDisposableEffect).getClass();
                androidx.lifecycle.S_2.i((V1.t_2) this.$this_asDisposableEffect, null);
                ((V1.t_2) this.$this_asDisposableEffect).e0.removeViewImmediate((V1.t_2) this.$this_asDisposableEffect);
                return;
            case 4:
                f.h_2 launcher = ((d.a) this.$this_asDisposableEffect).a;
                if (launcher != null) {
                    launcher.b();
                    obj = H5.o_2.a;
                }
                // obj is non-null only when a launcher was found, so a null launcher ends in
                // IllegalStateException rather than a silent return.
                if (obj == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                return;
            case 5:
                // The loop walks a snapshot of the CopyOnWriteArrayList, so it completes even if a
                // cancel() call changes the list.
                Iterator it2 = ((CopyOnWriteArrayList) ((d.e_2) this.$this_asDisposableEffect).b).iterator();
                while (it2.hasNext()) {
                    ((c.b_2) it2.next()).cancel();
                }
                return;
            case 6:
                ((s0.r_2) this.$this_asDisposableEffect).d = null;
                return;
            case 7:
                ((s0.F_2) this.$this_asDisposableEffect).c = null;
                return;
            case 8:
                ((s0.B_2) this.$this_asDisposableEffect).f = true;
                return;
            case 9:
                ((v1.n0_2) this.$this_asDisposableEffect).a.invoke();
                return;
            // Any kind outside 0..9, negative values included, ends here and casts the object to
            // B0.f0_2.
            default:
                ((B0.f0_2) this.$this_asDisposableEffect).l();
                return;
        }
    }

    public DisposableTask(Object $this_asDisposableEffect, int kind) {
        this.kind = kind;
        this.$this_asDisposableEffect = $this_asDisposableEffect;
    }
}
