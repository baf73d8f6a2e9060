/*
 * Pairs a Date and its title with the posts listed under it.
 */
package app.feed

import com.vallazo.app.data.model.Post
import java.util.Date

data class DaySection(
    val day: Date,
    val title: String,
    val posts: List<Post>,
)
