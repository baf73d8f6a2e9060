package app.emoji

/** One tab of the emoji picker: its id, title and emojis. */
data class EmojiCategory(val id: String, val title: String, val emojis: List<String>)
