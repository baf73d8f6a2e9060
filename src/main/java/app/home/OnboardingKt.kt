package app.home

/**
 * Pages index into this list, so any page number past its size throws.
 */
val FEATURES: List<Feature> = listOf()
