/*
 * Writes a drink choice into state each time it is invoked.
 */
package app.screens;

import androidx.compose.runtime.MutableState;

import com.vallazo.app.data.model.Drink;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DrinkSetter implements Function0<Unit> {
    public final boolean isSelected;
    public final Drink drink;
    public final MutableState state;

    public DrinkSetter(boolean isSelected, Drink drink, MutableState state) {
        this.isSelected = isSelected;
        this.drink = drink;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        // isSelected is fixed at construction, so an instance always writes the same value:
        // Drink.NONE when true, and the drink otherwise.
        Drink drink = this.isSelected ? Drink.NONE : this.drink;
        this.state.setValue(drink);
        return Unit.INSTANCE;
    }
}
