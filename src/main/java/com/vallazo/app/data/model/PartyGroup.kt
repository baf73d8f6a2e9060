/*
 * Models a party group stored in Firestore, keeping member ids as a list and an invite code for
 * joining.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

@Keep
data class PartyGroup(
    @DocumentId var id: String? = null,
    var name: String = "",
    var emoji: String = "🎉",
    var createdBy: String = "",
    var createdAt: Timestamp = Timestamp.now(),
    var inviteCode: String = "",
    var memberIds: List<String> = emptyList()
) {
    @Exclude fun getInviteURL(): String = "https://party-invites.example/join/$inviteCode"
}
