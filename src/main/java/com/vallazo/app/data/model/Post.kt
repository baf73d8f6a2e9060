package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * A post document. One shape covers every kind via [kind]; the rest are
 * optional kind-specific fields (null when not used).
 */
@Keep
data class Post(
    @DocumentId
    var id: String? = null,
    var groupId: String = "",
    var groupName: String = "",
    var authorId: String = "",
    var authorName: String = "",
    @get:PropertyName("authorPhotoURL")
    @set:PropertyName("authorPhotoURL")
    var authorPhotoURL: String? = null,
    @get:PropertyName("imageURL")
    @set:PropertyName("imageURL")
    var imageURL: String = "",
    var drink: String = "none",
    var caption: String? = null,
    var mentionedUsernames: List<String>? = null,
    var createdAt: Timestamp = Timestamp.now(),

    // Ephemeral: null = permanent. Once this time has passed the post counts
    // as expired (see [isExpired]).
    var expiresAt: Timestamp? = null,

    // Clamped for display by [displayAspectRatio].
    var aspectRatio: Double? = null,
    var viewOnce: Boolean? = null,
    @get:PropertyName("videoURL")
    @set:PropertyName("videoURL")
    var videoURL: String? = null, // non-empty → a video post
    var videoDuration: Double? = null,

    // ── Kind selector + kind-specific fields ──
    var kind: String? = null, // e.g. text|location|poll|challenge
    var noteStyle: String? = null, // "card" → [isCardStyle]
    var locationName: String? = null, // location label
    var latitude: Double? = null, // location coords
    var longitude: Double? = null,
    var targetIds: List<String>? = null,
    var targetNames: List<String>? = null,
    var points: Int? = null, // stake, see [stake]
    var endsAt: Timestamp? = null,
    var settled: Boolean? = null,
    var settlementNote: String? = null,
) {
    /**
     * Exclude keeps this derived value out of the stored document. For example, 2.0 displays as
     * 1.5 and 0.3 as 0.6.
     */
    @get:Exclude
    val displayAspectRatio: Double
        get() = (aspectRatio ?: 0.75).coerceIn(0.6, 1.5) // missing → 0.75, clamped to [0.6, 1.5]

    /**
     * Both null and false read as not view-once.
     */
    @get:Exclude
    val isViewOnce: Boolean
        get() = viewOnce == true

    /**
     * An empty string counts the same as null, so it is not a video.
     */
    @get:Exclude
    val isVideo: Boolean
        get() = !videoURL.isNullOrEmpty()

    // ── Kind ───────────────────────────────────────────────────────────────

    @get:Exclude
    val isPoll: Boolean get() = kind == "poll"

    @get:Exclude
    val isText: Boolean get() = kind == "text"

    @get:Exclude
    val isChallenge: Boolean get() = kind == "challenge"

    @get:Exclude
    val isLocation: Boolean get() = kind == "location"

    /** No photo or video. */
    @get:Exclude
    val isMedialess: Boolean get() = isText || isLocation || isPoll || isChallenge

    /** Poll and challenge cards. */
    @get:Exclude
    val isUnsupportedCard: Boolean get() = isPoll || isChallenge

    /**
     * Only the exact, case-sensitive value "card" matches.
     */
    @get:Exclude
    val isCardStyle: Boolean get() = noteStyle == "card"

    /**
     * A missing points value counts as a stake of 0.
     */
    @get:Exclude
    val stake: Int get() = points ?: 0

    /** Has an expiry time. Null expiresAt = permanent. */
    @get:Exclude
    val isEphemeral: Boolean get() = expiresAt != null

    /** True once [expiresAt] has passed. */
    @get:Exclude
    val isExpired: Boolean
        get() {
            // A permanent post, with null expiresAt, never expires.
            val expiry = expiresAt ?: return false
            // Uses the device clock and a strict "before", so a post whose expiry equals the
            // current instant is not yet expired. Comparing with "== true" turns a null date into
            // false.
            return expiry.toDate()?.before(Date()) == true
        }
}
