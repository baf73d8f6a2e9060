/*
 * Maps a Firestore proof document (poster name, image URL, optional video URL, creation time) and
 * fills id from the document ID.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName

@Keep
data class ChallengeProof(
    @DocumentId
    var id: String? = null,
    var userName: String = "",
    @get:PropertyName("imageURL")
    @set:PropertyName("imageURL")
    var imageURL: String = "",
    // set for video proofs
    @get:PropertyName("videoURL")
    @set:PropertyName("videoURL")
    var videoURL: String? = null,
    var createdAt: Timestamp = Timestamp.now()
) {
    /**
     * True only when videoURL is non-null and non-empty; excluded so it is never written as a
     * field.
     */
    @get:Exclude
    val isVideo: Boolean get() = !videoURL.isNullOrEmpty()
}
