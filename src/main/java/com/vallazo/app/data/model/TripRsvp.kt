/*
 * Holds one person's RSVP to a trip as a Firestore record; status is a raw string that Status maps
 * to a labelled choice, and photoURL keeps that exact stored name.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

/** Trip RSVP. */
@Keep
data class TripRsvp(
    @DocumentId var id: String? = null,
    var status: String = "going",
    var name: String = "",
    @get:PropertyName("photoURL") @set:PropertyName("photoURL") var photoURL: String? = null,
    var createdAt: Timestamp = Timestamp.now(),
) {
    enum class Status(val raw: String, val label: String) {
        GOING("going", "Going 🙌"),
        MAYBE("maybe", "Maybe 🤔"),
        NO("no", "Can't 😢");

        companion object {
            /**
             * Exact, case-sensitive match; null or unknown values fall back to GOING.
             */
            fun from(raw: String?): Status = entries.firstOrNull { it.raw == raw } ?: GOING
        }
    }
}
