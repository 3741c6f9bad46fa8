/*
 * Activity levels whose Gson serialized names match the string each constant carries in
 * serializedName.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class ActivityLevel(val serializedName: String) {
    @SerializedName("active")
    ACTIVE("active"),
    @SerializedName("passive")
    PASSIVE("passive"),
    @SerializedName("semi active")
    SEMIACTIVE("semi active")
}
