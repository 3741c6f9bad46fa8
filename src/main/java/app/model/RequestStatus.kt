/*
 * Lists request states as JSON strings; Gson maps "DENIED" to the constant DENINED.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class RequestStatus(val serializedName: String) {
    @SerializedName("PENDING")
    PENDING("PENDING"),
    @SerializedName("CONFIRMED")
    CONFIRMED("CONFIRMED"),
    @SerializedName("DENIED")
    DENINED("DENIED");
}
