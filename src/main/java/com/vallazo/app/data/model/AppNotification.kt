/*
 * Maps a notification document in Firestore onto a Kotlin object, with a default for every field
 * so Firestore can build it without arguments. The document ID fills id, and the PropertyName
 * annotations fix the stored keys for the two URL fields.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName

/**
 * A notification document as stored in Firestore.
 */
@Keep
data class AppNotification(
    @DocumentId var id: String? = null,
    var type: String = "unknown",
    var actorId: String = "",
    var actorName: String = "",
    @get:PropertyName("actorPhotoURL")
    @set:PropertyName("actorPhotoURL")
    var actorPhotoURL: String? = null,
    var groupId: String? = null,
    var groupName: String? = null,
    var postId: String? = null,
    @get:PropertyName("postImageURL")
    @set:PropertyName("postImageURL")
    var postImageURL: String? = null,
    var commentText: String? = null,
    var emoji: String? = null,
    var read: Boolean = false,
    var createdAt: Timestamp = Timestamp.now(),
) {
    /**
     * Recomputed from type on every read, and Exclude keeps it out of what Firestore writes or
     * reads.
     */
    @get:Exclude
    val kind: NotificationKind
        get() = NotificationKind.from(type)
}
