package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

/** A getting-there suggestion (flight, train, or bus) with votes. */
@Keep
data class TripTransport(
    @DocumentId var id: String? = null,
    // "flight", "train", "bus" — see [Mode]. Nullable; read through
    // [transportMode], which defaults null/unknown to flight.
    var mode: String? = null,
    var from: String = "",
    var to: String = "",
    // Free-form provider details, e.g. flight number / carrier.
    var outboundInfo: String? = null,
    // null = unknown.
    var departAt: Timestamp? = null,
    // Connections summary ("Stop 1h 19m MJV" / "Train change LIS·FAO").
    var outboundLayovers: String? = null,
    // Return leg (null for one-way)
    var returnInfo: String? = null,
    var returnAt: Timestamp? = null,
    var returnLayovers: String? = null,
    // Extra free-form details text.
    var detailsText: String? = null,
    var priceText: String? = null,
    var url: String? = null,              // booking link
    var addedBy: String = "",
    var addedByName: String = "",
    var votedBy: List<String> = emptyList(),
    var status: String? = null,           // null = proposal · "confirmed"
    var createdAt: Timestamp = Timestamp.now()
) {
    // Route shown as "from → to".
    @get:Exclude val route: String get() = "$from → $to"

    // Unknown/null modes render as flight.
    @get:Exclude val transportMode: Mode get() = Mode.from(mode)
    /**
     * Only the exact string "confirmed" counts; null or any other status reads as a proposal.
     */
    @get:Exclude val isConfirmed: Boolean get() = status == "confirmed"
    // A set return time marks a round trip.
    @get:Exclude val isRoundTrip: Boolean get() = returnAt != null

    /**
     * Transport kinds. [raw] is the value stored in the Firestore `mode`
     * field.
     */
    enum class Mode(val raw: String, val emoji: String, val label: String) {
        /**
         * The raw strings are what stored documents hold; changing one makes existing records fall
         * back to FLIGHT, while emoji and label are display-only and safe to edit.
         */
        FLIGHT("flight", "✈️", "Flight"),
        TRAIN("train", "🚆", "Train"),
        BUS("bus", "🚌", "Bus");

        /** Origin field placeholder — trains/buses are station names. */
        val fromPlaceholder: String get() = when (this) {
            FLIGHT -> "From (LIS)"
            TRAIN -> "From (Lisboa Oriente)"
            BUS -> "From (Sete Rios)"
        }

        /** Destination field placeholder. */
        val toPlaceholder: String get() = when (this) {
            FLIGHT -> "To (FAO)"
            // Trains and buses share one destination hint, since both arrive at a city station.
            TRAIN, BUS -> "To (Faro)"
        }

        /** Outbound details field placeholder. */
        val infoPlaceholder: String get() = when (this) {
            FLIGHT -> "Flight (e.g. TAP TP1901)"
            TRAIN -> "Train (e.g. CP AP 132)"
            BUS -> "Bus (e.g. FlixBus N702)"
        }

        companion object {
            /**
             * Matching is exact and case-sensitive, so null, an empty string, "Flight" or any
             * unlisted value all resolve to FLIGHT and are shown as a flight.
             */
            fun from(raw: String?): Mode = entries.firstOrNull { it.raw == raw } ?: FLIGHT
        }
    }
}
