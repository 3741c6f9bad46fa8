package app.api.model;

import ac.b_2;

/**
 * Values are lowercase, so ALL.name() is "ALL" but serializedName is "all".
 */
public enum RecipientType {

    @b_2("all")
    ALL("all"),
    @b_2("coach")
    COACH("coach"),
    @b_2("player")
    PLAYER("player");
    public final String serializedName;

    /**
     * @param serializedName The serialized name of the enum value.
     */
    RecipientType(String serializedName) {
        this.serializedName = serializedName;
    }
}
