package app.api.model;

import ac.b_2;

/**
 * Constant names differ from serializedName: MUSCULAR holds "MUSCULAIRE", JOINT holds
 * "ARTICULATION".
 */
public enum ComplaintCategory {

    @b_2("MUSCULAIRE")
    MUSCULAR("MUSCULAIRE"),
    @b_2("ARTICULATION")
    JOINT("ARTICULATION");
    public final String serializedName;

    /**
     * @param serializedName The serialized name of the enum value.
     */
    ComplaintCategory(String serializedName) {
        this.serializedName = serializedName;
    }
}
