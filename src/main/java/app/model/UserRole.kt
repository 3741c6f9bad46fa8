/*
 * Lists user roles, each mapped by Gson to its exact-case JSON string.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class UserRole(val serializedName: String) {
    @SerializedName("coach") COACH("coach"),
    @SerializedName("player") PLAYER("player"),
    @SerializedName("adminClub") ADMINCLUB("adminClub"),
}
