package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Constant names differ from serializedName: MUSCULAR holds "MUSCULAIRE", JOINT holds
 * "ARTICULATION".
 */
public enum ComplaintCategory {

    @SerializedName("MUSCULAIRE")
    MUSCULAR("MUSCULAIRE"),
    @SerializedName("ARTICULATION")
    JOINT("ARTICULATION");
    public final String serializedName;

    /**
     * @param serializedName The serialized name of the enum value.
     */
    ComplaintCategory(String serializedName) {
        this.serializedName = serializedName;
    }
}
