/*
 * Maps stored phase strings to game phases.
 */
package com.vallazo.app.data.model

enum class GamePhase(val raw: String) {
    LOBBY("lobby"),
    SUBMITTING("submitting"),
    ACTIVE("active"),
    ENDED("ended");

    companion object {
        /**
         * Null or unknown strings fall back to LOBBY, so from("paused") gives LOBBY.
         */
        fun from(raw: String?): GamePhase = entries.firstOrNull { it.raw == raw } ?: LOBBY
    }
}
