/*
 * Holds one game dare as a Firestore document; every field has a default, so Firestore can build
 * it without arguments.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

/**
 * Keep stops shrinking from renaming the fields that Firestore maps by name.
 */
@Keep
data class GameDare(
    @DocumentId var id: String? = null,
    var authorId: String = "",
    var text: String = "",
    var assignedTo: String? = null,
    var order: Int? = null,
    var outcome: String? = null,
    var proofPostId: String? = null,
    var createdAt: Timestamp = Timestamp.now()
)
