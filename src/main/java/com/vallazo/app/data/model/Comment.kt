/*
 * Holds one comment as read from and written to Firestore; the id is filled from the document path
 * rather than stored, and photo URL's key is set explicitly.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

@Keep
data class Comment(
    @DocumentId var id: String? = null,
    var userId: String = "",
    var userName: String = "",
    @get:PropertyName("userPhotoURL") @set:PropertyName("userPhotoURL") var userPhotoURL: String? = null,
    var text: String = "",
    var createdAt: Timestamp = Timestamp.now(),
    var mentionedUsernames: List<String>? = null,
)
