/*
 * Lists three visibility values. Through @SerializedName, Gson reads and writes each value as its
 * lowercase text, and serializedName holds that same text for use in code.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class Visibility(val serializedName: String) {
    @SerializedName("public")
    PUBL("public"),
    @SerializedName("private")
    PRIV("private"),
    @SerializedName("club")
    CLUB("club")
}
