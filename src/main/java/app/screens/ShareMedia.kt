package app.screens

/** Media held for a post: a [Photo] or a [Video]. */
sealed interface ShareMedia

/** The outcome of loading picked media: [Ok] or [Error]. */
sealed interface ShareResult
