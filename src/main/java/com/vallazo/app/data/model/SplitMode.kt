package com.vallazo.app.data.model

/** Split modes keyed by their raw string ("equal", "shares", …); unknown values fall back to EQUAL. */
enum class SplitMode(val raw: String, val label: String) {
    EQUAL("equal", "Equally"),
    SHARES("shares", "Shares"),
    PERCENT("percent", "Percent"),
    EXACT("exact", "Exact"),
    ADJUST("adjust", "Adjust");

    companion object {
        /**
         * Case-sensitive match on raw; null or unrecognised strings give EQUAL instead of
         * throwing.
         */
        fun from(raw: String?): SplitMode = entries.firstOrNull { it.raw == raw } ?: EQUAL
    }
}
