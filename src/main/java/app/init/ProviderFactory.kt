package app.init

import app.ui.group.GroupScreenKt
import app.home.HomeTab
import app.home.OnboardingKt
import android.os.StatFs
import java.util.Arrays
import java.util.ServiceConfigurationError
import okhttp3.OkHttpClient

internal class ProviderFactory(
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Each index yields one fixed default or service; indexes past 22 fall to the last branch.
        when (index) {
            0 -> {
                return J0.b_2.t(false)
            }

            1 -> {
                return J0.b_2.t("")
            }

            2 -> {
                return J0.b_2.t("")
            }

            3 -> {
                return J0.b_2.t("")
            }

            4 -> {
                return J0.b_2.t(null)
            }

            5 -> {
                return J0.b_2.t(false)
            }

            6 -> {
                return J0.b_2.t("")
            }

            7 -> {
                return J0.b_2.t(false)
            }

            8 -> {
                // Index 8 has no default value and always throws.
                throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            }

            9 -> {
                return Unit
            }

            10 -> {
                val compositionLocal = G2.a.a
                return null
            }

            11 -> {
                val emojis = GroupScreenKt.vibeEmojis
                return Unit
            }

            12 -> {
                return J0.b_2.t("")
            }

            13 -> {
                return J0.b_2.t(HomeTab.FEED)
            }

            14 -> {
                return OnboardingKt.FEATURES.size
            }

            15 -> {
                val seen = LinkedHashSet<String>()
                val result = ArrayList<app.emoji.EmojiCategory>()

                // Quick reactions go first, so they claim their entries in seen and show up only
                // under Popular.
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
                                // Besides the 0x203C floor, a code point must be defined and its
                                // string must pass paint.hasGlyph to be kept.
                                if (!Character.isDefined(codePoint)) return@mapNotNull null

                                val emoji =
                                    if (codePoint >= 0x1F000) {
                                        // From 0x1F000 up the character is used bare; below it
                                        // U+FE0F is appended to request emoji presentation.
                                        String(Character.toChars(codePoint))
                                    } else {
                                        String(Character.toChars(codePoint)) + "\uFE0F"
                                    }

                                val hasGlyph = app.emoji.EmojiData.paint.hasGlyph(emoji)
                                if (hasGlyph && seen.add(emoji)) emoji else null
                            }
                        }

                    // Categories left empty after filtering are omitted.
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
                val categories = app.emoji.EmojiData.allCategories
                // toSet keeps first-seen order, so an emoji keeps the position of its first
                // category.
                val allEmojis =
                    buildList {
                        for (category in categories) {
                            addAll(category.emojis)
                        }
                    }.toSet().toList()

                return allEmojis.map { emoji ->
                    val name =
                        runCatching {
                            // Only the first code point is named; an empty string or unnamed code
                            // point yields an empty name.
                            Character.getName(emoji.codePointAt(0)) ?: ""
                        }.getOrDefault("")
                    emoji to name.lowercase()
                }
            }

            17 -> {
                val compositionLocal = a4.q_2.a
                return a4.a.a
            }

            18 -> {
                return a4.l_2.a_2
            }

            19 -> {
                val fileSystem = t6.q_2.a
                val baseDirectory = t6.q_2.b
                val path = baseDirectory.e("coil3_disk_cache")
                val maxSizeBytes =
                    try {
                        val dir = path.toFile()
                        dir.mkdir()
                        val stat = StatFs(dir.absolutePath)
                        // blockCountLong counts every block, so this is the volume's total size,
                        // not its free space.
                        val availableBytes = stat.blockCountLong * stat.blockSizeLong
                        // On a 64 GiB volume, 2% is about 1.3 GiB; the 10 MiB and 250 MiB figures
                        // go to L2.e_2.s with it.
                        L2.e_2.s(
                            (availableBytes * 0.02).toLong(),
                            10L * 1024 * 1024,
                            250L * 1024 * 1024,
                        )
                    } catch (e: Exception) {
                        // Any exception from StatFs or the file calls falls back to 10 MiB.
                        10L * 1024 * 1024
                    }
                return d4.i(maxSizeBytes, fileSystem, path)
            }

            20 -> {
                return j4.c_2.a
            }

            21 -> {
                val client = OkHttpClient()
                return m4.b_2(client)
            }

            22 -> {
                val iterator =
                    try {
                        Arrays.asList<r4.b_2>(t4.b_2(), m4.d_2()).iterator()
                    } catch (e: Throwable) {
                        throw ServiceConfigurationError(e.message, e)
                    }
                return m0.g_2.k(
                    d6.k_2.Y(
                        d6.k_2.W(iterator),
                    ),
                )
            }

            else -> {
                val iterator =
                    try {
                        Arrays.asList<t4.c_2>(t4.c_2()).iterator()
                    } catch (e: Throwable) {
                        throw ServiceConfigurationError(e.message, e)
                    }
                return m0.g_2.k(
                    d6.k_2.Y(
                        d6.k_2.W(iterator),
                    ),
                )
            }
        }
    }
}
