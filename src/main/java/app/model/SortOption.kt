package app.model

import ac.b_2

/**
 * Each annotation value equals serializedName. Keep both identical when adding an option.
 */
enum class SortOption(val serializedName: String) {
    @b_2("favorites")
    FAVORITES("favorites"),

    @b_2("likes")
    LIKES("likes"),

    @b_2("usage")
    USAGE("usage"),

    @b_2("alphabetical")
    ALPHABETICAL("alphabetical"),

    @b_2("date")
    DATE("date")
}
