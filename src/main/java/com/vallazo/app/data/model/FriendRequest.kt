/*
 * Firestore record of a friend request from fromId to toId, carrying the sender's name and photo
 * URL, whose key is named explicitly for reads and writes.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

@Keep
data class FriendRequest(
    @DocumentId var id: String? = null,
    var fromId: String = "",
    var fromName: String = "",
    @get:PropertyName("fromPhotoURL") @set:PropertyName("fromPhotoURL") var fromPhotoURL: String? = null,
    var toId: String = "",
    var createdAt: Timestamp = Timestamp.now(),
)
