/*
 * Immutable value pairing an emoji with its count and a mine flag.
 */
package app.feed

data class Chip(
    val emoji: String,
    val count: Int,
    val mine: Boolean,
)
