/*
 * Enumerates the two message channels, each with its Gson serialized name.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class MessageChannel(val serializedName: String) {

    @SerializedName("SMS")
    SMS("SMS"),

    @SerializedName("Email")
    EMAIL("Email")
}
