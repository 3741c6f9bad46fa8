package app.model

import ac.b_2

/**
 * Each annotation argument repeats the constant's serializedName string.
 */
enum class Gender(val serializedName: String) {
    @b_2("M")
    MALE("M"),

    @b_2("F")
    FEMALE("F")
}
