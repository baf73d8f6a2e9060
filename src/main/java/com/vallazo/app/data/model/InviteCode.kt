package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

/** Invite code document; the document id is the code itself. */
@Keep
data class InviteCode(
    @DocumentId var id: String? = null,
    var ownerId: String = "",
    var uses: Int = 0,
    var maxUses: Int? = null,
    var redeemedBy: String? = null,
    var createdAt: Timestamp = Timestamp.now(),
) {
    /**
     * Excluded so Firestore never writes these derived values back. An unsaved code with no id
     * yields an empty string.
     */
    @get:Exclude val code: String get() = id ?: ""

    // Public share URL for this code.
    @get:Exclude
    val inviteURL: String get() = "https://invite-host.example/i/${code}"

    @get:Exclude
    val isRedeemed: Boolean get() {
        // A null maxUses means unlimited uses, so it never counts as redeemed. With uses 3 and
        // maxUses 3 it is redeemed.
        val max = maxUses ?: return false
        return uses >= max
    }
}
