/*
 * Models a party event stored in Firestore and linked to its group by groupId. Since every
 * parameter has a default, a no-argument constructor exists for Firestore mapping, and @DocumentId
 * fills id from the document path.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

@Keep
data class PartyEvent(
    @DocumentId var id: String? = null,
    var groupId: String = "",
    var groupName: String = "",
    var name: String = "",
    var emoji: String = "🪩",
    var hostId: String = "",
    var hostName: String = "",
    var startsAt: Timestamp = Timestamp.now(),
    var locationName: String? = null,
    var locationAddress: String? = null,
    var latitude: Double?  = null,
    var longitude: Double? = null,
    var note: String? = null,
    var eventCode: String  = "",
    var createdAt: Timestamp = Timestamp.now(),
    // Only an explicit true means approval is needed
    var requiresApproval: Boolean?   = null,
    var doorsOpenNotified: Boolean?  = null
) {
    @Exclude fun getNeedsApproval(): Boolean = requiresApproval == true
}
