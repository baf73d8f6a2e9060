/*
 * Table from GameType ordinal to a case number: MOST_LIKELY gives 1, NEVER_EVER 2, any other
 * constant 0.
 */
package app.firestore.listeners;

import com.vallazo.app.data.model.GameType;

public abstract class GameTypeOrdinalMap {
    public static final int[] $SwitchMap$com$vallazo$app$data$model$GameType;

    static {
        int[] mapping = new int[GameType.values().length];
        // A constant absent at run time raises NoSuchFieldError; catching it leaves that slot 0.
        try {
            mapping[GameType.MOST_LIKELY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GameType.NEVER_EVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$vallazo$app$data$model$GameType = mapping;
    }
}
