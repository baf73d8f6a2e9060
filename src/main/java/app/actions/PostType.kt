package app.actions

/**
 * The kinds of post [postForm] offers, in the order of its chips. [kind] is the value stored in
 * Post.kind.
 */
enum class PostType(val label: String, val kind: String) {
    DARE("Dare", "challenge"),
    NOTE("Note", "text"),
    MOST_LIKELY("Most likely", "poll"),
    LOCATION("Place", "location"),
}
