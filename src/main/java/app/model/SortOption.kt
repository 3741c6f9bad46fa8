/*
 * Lists the sort choices; Gson writes each constant as its lowercase @SerializedName string, which
 * serializedName repeats for direct use.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class SortOption(val serializedName: String) {
    @SerializedName("favorites")
    FAVORITES("favorites"),

    @SerializedName("likes")
    LIKES("likes"),

    @SerializedName("usage")
    USAGE("usage"),

    @SerializedName("alphabetical")
    ALPHABETICAL("alphabetical"),

    @SerializedName("date")
    DATE("date")
}
