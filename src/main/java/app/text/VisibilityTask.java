/*
 * Callback pair that records a status in statusHolder. a() stores the shared DISABLED value, while
 * b() first sets loadedState to true and then stores a new enabled BooleanValue.
 */
package app.text;

import A.p_2;

import J0.f0_2;

import v2.g_2;

public final class VisibilityTask extends g_2 {
    public final f0_2 loadedState;
    public final p_2 statusHolder;

    public VisibilityTask(f0_2 loadedState, p_2 statusHolder) {
        this.loadedState = loadedState;
        this.statusHolder = statusHolder;
    }

    public final void a() {
        this.statusHolder.b = TextDrawing.DISABLED;
    }

    public final void b() {
        this.loadedState.setValue(Boolean.TRUE);
        this.statusHolder.b = new BooleanValue(true);
    }
}
