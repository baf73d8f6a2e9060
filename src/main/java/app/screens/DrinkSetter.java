package app.screens;

import J0.X_2;

import com.vallazo.app.data.model.Drink;

public final class DrinkSetter implements W5.a {
    public final boolean isSelected;
    public final Drink drink;
    public final X_2 state;

    public DrinkSetter(boolean isSelected, Drink drink, X_2 state) {
        this.isSelected = isSelected;
        this.drink = drink;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Tapping the drink that is already selected clears the choice to Drink.NONE; otherwise
        // that drink becomes selected.
        Drink drink = this.isSelected ? Drink.NONE : this.drink;
        X_2 mutableState = this.state;
        mutableState.setValue(drink);
        return H5.o_2.a;
    }
}
