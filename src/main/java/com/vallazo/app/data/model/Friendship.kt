/*
 * Firestore record that links the users listed in userIds.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

@Keep
data class Friendship(
    @DocumentId var id: String? = null,
    var userIds: List<String> = emptyList(),
    var createdAt: Timestamp = Timestamp.now(),
) {
    /**
     * Returns the first id other than myId, so [a, b] with myId a gives b, and gives null when no
     * other id exists.
     */
    @Exclude
    fun otherId(myId: String): String? = userIds.firstOrNull { it != myId }
}
