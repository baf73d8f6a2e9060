/*
 * Holds one person's user id, emoji list and latest timestamp, which is used for sorting.
 */
package app.feed

data class PersonRow(val userId: String, val emojis: ArrayList<String>, val latest: Long)
