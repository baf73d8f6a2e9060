/*
 * Builds a table from GamePhase ordinal to case number once, when the class loads, so switches
 * over GamePhase can switch on plain ints.
 */
package app.game.actions;

import com.vallazo.app.data.model.GamePhase;

/** Maps each GamePhase ordinal to its case number in switch statements. */
public abstract class GamePhaseMappings {
    public static final int[] $SwitchMap$com$vallazo$app$data$model$GamePhase;

    static {
        int[] mapping = new int[GamePhase.values().length];
        // Each store sits in its own try, so a constant missing from GamePhase at run time leaves
        // its slot at 0 instead of failing the class load; any ordinal not listed also stays 0.
        try {
            mapping[GamePhase.LOBBY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GamePhase.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GamePhase.SUBMITTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GamePhase.ENDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$vallazo$app$data$model$GamePhase = mapping;
    }
}
