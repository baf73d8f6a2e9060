/*
 * Firestore record of one user's answer in a game round, where createdAt defaults to construction
 * time.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

@Keep
data class GameAnswer(
    @DocumentId var id: String? = null,
    var uid: String = "",
    var round: Int = 0,
    var targetId: String? = null,
    var choice: String? = null,
    var createdAt: Timestamp = Timestamp.now(),
)
