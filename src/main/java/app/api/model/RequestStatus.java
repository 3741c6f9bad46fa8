/*
 * Lists the pending, confirmed and denied request states; Java code names the constant DENINED,
 * while its annotation and serializedName both carry "DENIED".
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum RequestStatus {
    @SerializedName("PENDING")
    PENDING("PENDING"),
    @SerializedName("CONFIRMED")
    CONFIRMED("CONFIRMED"),
    @SerializedName("DENIED")
    DENINED("DENIED");

    public final String serializedName;

    RequestStatus(String serializedName) {
        this.serializedName = serializedName;
    }
}
