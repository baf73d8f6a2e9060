/*
 * Produces default values on demand from a fixed index. Most indexes return fresh mutableStateOf
 * holders set to false, an empty string, null or HomeTab.FEED; a few return constants, one throws,
 * and two build emoji lists. Every call builds a new object, so two invocations with the same
 * index never share a state holder. Index 15 computes emoji categories from EmojiData, and index
 * 16 turns EmojiData.lazyCategories into pairs of each emoji and its lowercase name.
 */
package app.init

import androidx.compose.runtime.mutableStateOf
import app.home.HomeTab
import app.home.FEATURES

internal class ProviderFactory(
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Each index yields one fixed default; an index past 16 has none.
        when (index) {
            0 -> {
                return mutableStateOf(false)
            }

            1 -> {
                return mutableStateOf("")
            }

            2 -> {
                return mutableStateOf("")
            }

            3 -> {
                return mutableStateOf("")
            }

            4 -> {
                return mutableStateOf(null)
            }

            5 -> {
                return mutableStateOf(false)
            }

            6 -> {
                return mutableStateOf("")
            }

            7 -> {
                return mutableStateOf(false)
            }

            8 -> {
                // Index 8 has no default, so calling it always throws with this message.
                throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            }

            9 -> {
                return Unit
            }

            10 -> {
                return null
            }

            11 -> {
                return Unit
            }

            12 -> {
                return mutableStateOf("")
            }

            13 -> {
                return mutableStateOf(HomeTab.FEED)
            }

            14 -> {
                // Returns the current size of FEATURES as a plain Int, not a state holder.
                return FEATURES.size
            }

            15 -> {
                // This set is shared across all categories, so an emoji kept earlier, including in
                // Popular, is dropped from every later category.
                val seen = LinkedHashSet<String>()
                val result = ArrayList<app.emoji.EmojiCategory>()

                val quick = app.emoji.EmojiData.quickReactions
                val popularEmojis =
                    quick
                        .filter { seen.add(it) }

                result.add(
                    app.emoji.EmojiCategory(
                        id = "popular",
                        title = "Popular",
                        emojis = popularEmojis,
                    ),
                )

                for ((id, title, ranges) in app.emoji.EmojiData.categories) {
                    val emojis =
                        ranges.flatMap { range ->
                            range.mapNotNull { codePoint ->
                                if (codePoint < 0x203C) return@mapNotNull null
                                if (!Character.isDefined(codePoint)) return@mapNotNull null

                                val emoji =
                                    if (codePoint >= 0x1F000) {
                                        String(Character.toChars(codePoint))
                                    } else {
                                        String(Character.toChars(codePoint)) + "\uFE0F"
                                    }

                                val hasGlyph = app.emoji.EmojiData.paint.hasGlyph(emoji)
                                // An emoji is kept only if the paint reports a glyph for it and it
                                // is not yet seen; it is added to seen only when hasGlyph is true.
                                if (hasGlyph && seen.add(emoji)) emoji else null
                            }
                        }

                    // Categories left empty after filtering are omitted entirely.
                    if (emojis.isNotEmpty()) {
                        result.add(
                            app.emoji.EmojiCategory(
                                id = id,
                                title = title,
                                emojis = emojis,
                            ),
                        )
                    }
                }

                return result
            }

            16 -> {
                val categories = app.emoji.EmojiData.lazyCategories.value
                val allEmojis =
                    buildList {
                        for (category in categories) {
                            addAll(category.emojis)
                        }
                    }.toSet().toList()

                return allEmojis.map { emoji ->
                    val name =
                        runCatching {
                            // Only the first code point is named, so a trailing U+FE0F is ignored.
                            // A null name, or any exception such as one from an empty string,
                            // yields an empty name.
                            Character.getName(emoji.codePointAt(0)) ?: ""
                        }.getOrDefault("")
                    emoji to name.lowercase()
                }
            }

            else -> {
                throw IllegalArgumentException("No provider at index $index")
            }
        }
    }
}
