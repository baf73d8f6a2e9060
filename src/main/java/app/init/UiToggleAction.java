package app.init;

import app.home.HomeTab;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small state updates chosen by kind. secondState holds a different type per kind: the error,
 * set to null, for 0, Boolean for 1 and 2, and a HomeTab for any other kind.
 */
public final class UiToggleAction implements Function0 {
    public final int kind;
    public final MutableState flagState;
    public final MutableState secondState;

    public UiToggleAction(MutableState flagState, MutableState secondState, int kind) {
        this.kind = kind;
        this.flagState = flagState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Toggling also clears any shown error.
                this.flagState.setValue(!(Boolean) this.flagState.getValue());
                this.secondState.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.flagState.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                // This only sets the second flag while the first is false. It never clears it.
                if (!((Boolean) this.flagState.getValue()).booleanValue()) {
                    this.secondState.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                this.flagState.setValue(Boolean.FALSE);
                this.secondState.setValue(HomeTab.GROUPS);
                return Unit.INSTANCE;
        }
    }
}
