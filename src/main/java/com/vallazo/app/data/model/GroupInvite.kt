package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

/** Invite to a group, sent from one user to another. */
@Keep
data class GroupInvite(
    @DocumentId var id: String? = null,
    var groupId: String = "",
    var groupName: String = "",
    var groupEmoji: String = "🎉",
    var fromId: String = "",
    var fromName: String = "",
    var toId: String = "",
    var createdAt: Timestamp = Timestamp.now(),
)
