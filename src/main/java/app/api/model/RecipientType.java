package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Values are lowercase, so ALL.name() is "ALL" but serializedName is "all".
 */
public enum RecipientType {

    @SerializedName("all")
    ALL("all"),
    @SerializedName("coach")
    COACH("coach"),
    @SerializedName("player")
    PLAYER("player");
    public final String serializedName;

    /**
     * @param serializedName The serialized name of the enum value.
     */
    RecipientType(String serializedName) {
        this.serializedName = serializedName;
    }
}
