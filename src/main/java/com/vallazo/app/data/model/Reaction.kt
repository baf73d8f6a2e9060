package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp

/** An emoji reaction, stored under posts/{postId}/reactions/{emoji}_{userId}. */
@Keep
data class Reaction(
    var emoji: String = "",
    var userId: String = "",
    var createdAt: Timestamp = Timestamp.now(),
)
