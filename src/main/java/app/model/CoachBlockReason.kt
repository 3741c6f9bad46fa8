/*
 * Lists three reasons with their wire strings; Gson maps each constant through its SerializedName
 * annotation.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class CoachBlockReason(val serializedName: String) {
    @SerializedName(value = "NO_LICENCE") NOLICENCE("NO_LICENCE"),
    @SerializedName(value = "NO_CLUB") NOCLUB("NO_CLUB"),
    @SerializedName(value = "NOT_COACH") NOTCOACH("NOT_COACH"),
}
