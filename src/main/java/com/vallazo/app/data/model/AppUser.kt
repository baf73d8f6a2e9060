package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName

@Keep
data class AppUser(
    @DocumentId
    var id: String? = null,
    var displayName: String = "",
    // Unique handle — null until the user sets it
    var username: String? = null,
    @get:PropertyName("photoURL")
    @set:PropertyName("photoURL")
    var photoURL: String? = null,
    var createdAt: Timestamp = Timestamp.now(),
    var groupIds: List<String> = emptyList(),
    var hasUnlocked: Boolean? = null,
    var aura: Int? = null,
    var seenTutorial: Boolean? = null,
    var pendingDeletion: Boolean? = null,
    var deleteAfter: Timestamp? = null,
    // Invite: ID of the inviting user plus their cached name and username
    var invitedBy: String? = null,
    var inviterName: String? = null,
    var inviterUsername: String? = null,
    // Depth in the invite tree
    var inviteLevel: Int? = null
) {
    // Computed properties are excluded so Firestore does not map them as fields.
    @get:Exclude
    val isUnlocked: Boolean get() = hasUnlocked == true || groupIds.isNotEmpty()

    /**
     * Stricter than isUnlocked: hasUnlocked alone does not allow posting, only group membership
     * does.
     */
    @get:Exclude
    val canPost: Boolean get() = groupIds.isNotEmpty()

    /**
     * A missing aura field reads as 100.
     */
    @get:Exclude
    val auraPoints: Int get() = aura ?: 100

    @get:Exclude
    val isPendingDeletion: Boolean get() = pendingDeletion == true

    @get:Exclude
    val hasUsername: Boolean get() = !username.isNullOrEmpty()

    /** Founding member = no inviter. */
    @get:Exclude
    val isFoundingMember: Boolean get() = invitedBy.isNullOrEmpty()

    /**
     * A missing inviteLevel reads as 0.
     */
    @get:Exclude
    val level: Int get() = inviteLevel ?: 0
}
