/*
 * Holds one feature's icon, title and bullet lines for display.
 */
package app.home

data class Feature(val icon: String, val bullets: List<String>, val title: String)
