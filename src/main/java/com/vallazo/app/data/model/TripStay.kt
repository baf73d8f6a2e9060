/*
 * Models a Firestore document for a proposed trip stay and derives from it a short domain for
 * display and a confirmed flag, neither of which is stored.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.net.URI

/** A proposed stay, with the users who voted for it. */
@Keep
data class TripStay(
    @DocumentId var id: String? = null,
    var url: String = "",
    var title: String? = null,
    @get:PropertyName("imageURL") @set:PropertyName("imageURL")
    var imageURL: String? = null,
    var detailsText: String? = null,
    var priceText: String? = null,
    var checkIn: Timestamp? = null,
    var checkOut: Timestamp? = null,
    var unavailable: Boolean? = null,
    var addedBy: String = "",
    var addedByName: String = "",
    var votedBy: List<String> = emptyList(),
    var status: String? = null,          // "confirmed" once confirmed
    var createdAt: Timestamp = Timestamp.now()
) {
    /**
     * Excluded so Firestore does not map this getter to a stored "domain" field.
     */
    @Exclude
    fun getDomain(): String = try {
        URI(url).host?.removePrefix("www.") ?: "link"
    } catch (e: Throwable) {
        "link"
    }

    /**
     * A null or any other status counts as unconfirmed.
     */
    @Exclude
    fun isConfirmed(): Boolean = status == "confirmed"
}
