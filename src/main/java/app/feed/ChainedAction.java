package app.feed;

import app.camera.ui.CameraScreenKt;
import app.ui.group.GroupScreenKt;

public final class ChainedAction implements W5.a {
    /** Selects how the state is reset before the click callback runs. */
    public final int kind;
    public final J0.X_2 $expanded$delegate;
    public final W5.a $onClick;

    /**
     * kind is not range-checked; any value above 7 behaves like 7.
     */
    public ChainedAction(W5.a onClick, J0.X_2 expanded, int kind) {
        this.kind = kind;
        this.$onClick = onClick;
        this.$expanded$delegate = expanded;
    }

    /**
     * Every kind sets the flag to false before calling onClick, so onClick always sees it already
     * cleared. Kinds 0 to 3 reset it through CameraScreenKt, 4 to 6 through GroupScreenKt, and 7
     * or higher through setValue directly.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CameraScreenKt.setStateValue(this.$expanded$delegate, false);
                this.$onClick.invoke();
                break;
            case 1:
                CameraScreenKt.setStateValue(this.$expanded$delegate, false);
                this.$onClick.invoke();
                break;
            case 2:
                CameraScreenKt.setStateValue(this.$expanded$delegate, false);
                this.$onClick.invoke();
                break;
            case 3:
                CameraScreenKt.setStateValue(this.$expanded$delegate, false);
                this.$onClick.invoke();
                break;
            case 4:
                GroupScreenKt.setBooleanState(this.$expanded$delegate, false);
                this.$onClick.invoke();
                break;
            case 5:
                GroupScreenKt.setBooleanState(this.$expanded$delegate, false);
                this.$onClick.invoke();
                break;
            case 6:
                GroupScreenKt.setBooleanState(this.$expanded$delegate, false);
                this.$onClick.invoke();
                break;
            case 7:
                this.$expanded$delegate.setValue(false);
                this.$onClick.invoke();
                break;
            default:
                this.$expanded$delegate.setValue(false);
                this.$onClick.invoke();
                break;
        }
        return H5.o_2.a;
    }
}
