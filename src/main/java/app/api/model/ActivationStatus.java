/*
 * Enumerates the three activation states and pairs each constant with its JSON wire string, which
 * matches the value in its annotation.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum ActivationStatus {
    @SerializedName("active")
    ACTIVE("active"),
    @SerializedName("inactive")
    INACTIVE("inactive"),
    @SerializedName("not_installed")
    NOTINSTALLED("not_installed");

    /**
     * Exposes the same string the annotation gives Gson, so code can read the wire form without a
     * serializer; the two must change together.
     */
    public final String serializedName;

    ActivationStatus(String serializedName) {
        this.serializedName = serializedName;
    }
}
