/*
 * Maps the two single-letter JSON gender codes to enum constants through Gson.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum Gender {

    @SerializedName("M")
    MALE("M"),

    @SerializedName("F")
    FEMALE("F");

    public final String serializedName;

    Gender(String name) {
        this.serializedName = name;
    }

}
