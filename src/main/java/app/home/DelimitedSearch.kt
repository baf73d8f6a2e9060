package app.home

/** Finds the first of [items] at or after the start index; yields its position and length. */
private class DelimitedSearch(private val items: List<String>) {
    operator fun invoke(input: CharSequence, startIndex: Int): Pair<Int, Int>? {
        // Returns null when no item occurs at or after startIndex.
        val match = input.findAnyOf(items, startIndex) ?: return null
        return match.first to match.second.length
    }
}
