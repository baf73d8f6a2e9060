/*
 * Fixed set of drinks, each pairing a stored string with an emoji and a display label; stored
 * strings turn back into values through from.
 */
package com.vallazo.app.data.model

import com.google.firebase.firestore.Exclude

enum class Drink(val raw: String, val emoji: String, val label: String) {
    NONE("none", "🚫", "No drink"),
    BEER("beer", "🍺", "Beer"),
    WINE("wine", "🍷", "Wine"),
    COCKTAIL("cocktail", "🍸", "Cocktail"),
    SHOT("shot", "🥃", "Shot"),
    TEQUILA("tequila", "🌵", "Tequila"),
    CHAMPAGNE("champagne", "🥂", "Champagne"),
    GINTONIC("gintonic", "🍸", "Gin & Tonic"),
    WHISKEY("whiskey", "🥃", "Whiskey"),
    VODKA("vodka", "🍶", "Vodka"),
    RUM("rum", "🏴‍☠️", "Rum"),
    SPRITZ("spritz", "🍹", "Spritz"),
    SANGRIA("sangria", "🍷", "Sangria"),
    WATER("water", "💧", "Water"),
    SODA("soda", "🥤", "Soda"),
    COFFEE("coffee", "☕️", "Coffee");

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, unknown or differently cased input such
         * as "Beer" falls back to NONE.
         */
        fun from(raw: String?): Drink = entries.firstOrNull { it.raw == raw } ?: NONE
        /**
         * Every drink except NONE, in declaration order.
         */
        @get:Exclude
        val selectable: List<Drink> get() = entries.filter { it != NONE }
    }
}
