package app.model

import ac.b_2

/**
 * The constant names drop underscores; serializedName keeps the exact string, e.g. NO_LICENCE.
 */
enum class CoachBlockReason(val serializedName: String) {
    @b_2(value = "NO_LICENCE") NOLICENCE("NO_LICENCE"),
    @b_2(value = "NO_CLUB") NOCLUB("NO_CLUB"),
    @b_2(value = "NOT_COACH") NOTCOACH("NOT_COACH"),
}
