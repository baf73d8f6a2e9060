/*
 * Firestore-mapped RSVP whose stored status string is parsed on read into an RsvpStatus, or null
 * when it matches no known value.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

@Keep
data class Rsvp(
    @DocumentId var id: String? = null,
    var status: String = "",
    var userName: String = "",
    var createdAt: Timestamp = Timestamp.now(),
) {
    @get:Exclude val answer: RsvpStatus? get() = RsvpStatus.from(status)
}
