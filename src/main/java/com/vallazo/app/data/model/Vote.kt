package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp

/** A vote on a post, stored under posts/{postId}/votes/{userId}. */
@Keep
data class Vote(
    var type: String = "",
    var value: String = "",
    var createdAt: Timestamp = Timestamp.now(),
)
