/*
 * Holds one card's kind and its text as plain strings.
 */
package app.firestore.listeners

data class DeckCard(
    val kind: String,
    val text: String
)
