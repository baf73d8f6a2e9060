package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp

/** A user's banger-or-not verdict on a post, stored under posts/{postId}/verdicts/{userId}. */
@Keep
data class Verdict(
    var isBanger: Boolean = false,
    var createdAt: Timestamp = Timestamp.now(),
)
