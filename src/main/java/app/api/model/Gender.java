package app.api.model;

import ac.b_2;

/**
 * There are only two values, and each serializedName is a single letter.
 */
public enum Gender {

    @b_2("M")
    MALE("M"),

    @b_2("F")
    FEMALE("F");

    public final String serializedName;

    Gender(String name) {
        this.serializedName = name;
    }

}
