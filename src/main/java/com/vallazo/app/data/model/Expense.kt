/*
 * Firestore-mapped record of one expense, with amounts held as whole cents; the raw split-mode
 * string and the nullable settlement flag are read through derived getters that Firestore skips
 * when writing.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

@Keep
data class Expense(
    @DocumentId var id: String? = null,
    var description: String = "",
    var amountCents: Int = 0,
    var currency: String = "EUR",
    var paidBy: String = "",
    var paidByName: String = "",
    var createdBy: String = "",
    var splitMode: String = SplitMode.EQUAL.raw,
    var participantIds: List<String> = emptyList(),
    var splitValues: Map<String, Double>? = null,
    var createdAt: Timestamp = Timestamp.now(),
    var editedAt: Timestamp? = null,
    var isSettlement: Boolean? = null,
) {
    @get:Exclude val mode: SplitMode get() = SplitMode.from(splitMode)
    /**
     * A null flag counts as not a settlement.
     */
    @get:Exclude val settlement: Boolean get() = isSettlement == true
}
