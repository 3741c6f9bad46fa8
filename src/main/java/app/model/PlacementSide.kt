/*
 * Placement side that Gson maps to the JSON strings "Left", "Right" and "Both".
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class PlacementSide(val serializedName: String) {
    @SerializedName("Left")
    LEFT("Left"),

    @SerializedName("Right")
    RIGHT("Right"),

    @SerializedName("Both")
    BOTH("Both")
}
