/*
 * Firestore-mapped expense tab with its members and an optional close time; excluded getters
 * derive a display symbol and whether the tab is closed.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

@Keep
data class ExpenseTab(
    @DocumentId var id: String? = null,
    var name: String = "",
    var currency: String = "EUR",
    var createdBy: String = "",
    var createdAt: Timestamp = Timestamp.now(),
    var closedAt: Timestamp? = null,
    var memberIds: List<String> = emptyList(),
) {
    /**
     * Matching ignores case, and unknown codes fall back to the uppercased code plus a space, e.g.
     * "chf" gives "CHF ".
     */
    @get:Exclude val symbol: String
        get() = when (currency.uppercase()) {
            "EUR" -> "€"
            "GBP" -> "£"
            "USD" -> "$"
            else -> "${currency.uppercase()} "
        }

    @get:Exclude val isClosed: Boolean get() = closedAt != null
}
