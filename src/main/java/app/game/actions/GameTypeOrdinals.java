/*
 * Maps GameType ordinals to switch indexes: NEVER_EVER to 1, DARES to 2, all others to 0; a
 * constant missing at run time is skipped, not fatal.
 */
package app.game.actions;

import com.vallazo.app.data.model.GameType;

public abstract class GameTypeOrdinals {
    public static final int[] $SwitchMap$com$vallazo$app$data$model$GameType;

    static {
        int[] ordinals = new int[GameType.values().length];
        try {
            ordinals[GameType.NEVER_EVER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GameType.DARES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$vallazo$app$data$model$GameType = ordinals;
    }
}
