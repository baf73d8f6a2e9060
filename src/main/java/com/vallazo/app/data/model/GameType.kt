/*
 * Lists the game modes with their display text, minimum player count and prompt lead-in, each
 * keyed by the raw string a session stores in its gameType field; from maps that stored string
 * back to a mode.
 */
package com.vallazo.app.data.model

import com.google.firebase.firestore.Exclude

enum class GameType(
    val raw: String,
    val emoji: String,
    val title: String,
    val blurb: String,
    val minPlayers: Int,
    val leadIn: String,
) {
    MOST_LIKELY(
        "mostLikely", "👀", "Most Likely To",
        "Everyone votes who fits the prompt. Most votes wins the round.",
        3, "Who's most likely to",
    ),
    NEVER_EVER(
        "neverEver", "🙊", "Never Have I Ever",
        "Own up in secret, then reveal who's done what — all at once.",
        3, "Never have I ever",
    ),
    DECK(
        "deck", "🃏", "Card Deck",
        "One phone on the table. Draw cards, follow the dares, make rules.",
        2, "",
    ),
    DARES(
        "dares", "📝", "Dare Pool",
        "Everyone writes anonymous dares. The deck deals them out at random.",
        3, "",
    );

    @get:Exclude val usesRoundEngine: Boolean get() = this != DECK

    companion object {
        /**
         * Matching on raw is exact, so null or any unknown string falls back to MOST_LIKELY
         * instead of failing.
         */
        fun from(raw: String?): GameType = entries.firstOrNull { it.raw == raw } ?: MOST_LIKELY
    }
}
