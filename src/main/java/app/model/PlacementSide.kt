package app.model

import ac.b_2

/**
 * Each annotation argument repeats the constant's serializedName string.
 */
enum class PlacementSide(val serializedName: String) {
    @b_2("Left")
    LEFT("Left"),

    @b_2("Right")
    RIGHT("Right"),

    @b_2("Both")
    BOTH("Both")
}
