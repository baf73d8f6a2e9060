package app.feed

/** Feed of posts from the groups in [groupIds]. */
data class Home(val groupIds: List<String>) : FeedSource
