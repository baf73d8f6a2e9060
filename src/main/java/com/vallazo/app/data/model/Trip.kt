/*
 * Holds a trip record mapped to and from Firestore; every field has a default, and id comes from
 * the document ID.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

@Keep
data class Trip(
    @DocumentId var id: String? = null,
    var groupId: String = "",
    var groupName: String = "",
    var name: String = "",
    var emoji: String = "🧳",
    var createdBy: String = "",
    var createdByName: String = "",
    var startDate: Timestamp? = null,
    var endDate: Timestamp? = null,
    var createdAt: Timestamp = Timestamp.now(),
) {
    /**
     * Checks only startDate, so a trip with only an endDate counts as undated; not written to
     * Firestore.
     */
    @get:Exclude val hasDates: Boolean get() = startDate != null
}
