/*
 * Gender codes that Gson maps to and from the JSON strings "M" and "F".
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class Gender(val serializedName: String) {
    @SerializedName("M")
    MALE("M"),

    @SerializedName("F")
    FEMALE("F")
}
