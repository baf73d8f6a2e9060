/*
 * RSVP answers, each pairing a stored wire string with a display label and emoji.
 */
package com.vallazo.app.data.model

enum class RsvpStatus(val wire: String, val label: String, val emoji: String) {
    GOING("going", "Going", "🙌"),
    MAYBE("maybe", "Maybe", "🤔"),
    CANT("cant", "Can't", "😢"),
    ;

    companion object {
        /**
         * The match is exact and case-sensitive, so any other string gives null.
         */
        fun from(wire: String): RsvpStatus? = entries.firstOrNull { it.wire == wire }
    }
}
