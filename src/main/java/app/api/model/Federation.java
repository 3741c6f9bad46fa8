/*
 * Lists the federations as enum constants, each bound through @SerializedName to its JSON string,
 * with serializedName holding that same string.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum Federation {

    @SerializedName("FFF")
    FFF("FFF"),

    @SerializedName("FFVB")
    FFVB("FFVB"),

    @SerializedName("FFHB")
    FFHB("FFHB"),

    @SerializedName("FFE")
    FFE("FFE"),

    /**
     * Wire value differs from the constant name.
     */
    @SerializedName("FFJDA")
    FFJUDO("FFJDA"),

    @SerializedName("FFSURF")
    FFSURF("FFSURF"),

    @SerializedName("FFESCRIME")
    FFESCRIME("FFESCRIME"),

    @SerializedName("FFTDA")
    FFTDA("FFTDA"),

    @SerializedName("FFPENTATHLONMODERNE")
    FFPENTATHLONMODERNE("FFPENTATHLONMODERNE"),

    @SerializedName("ffbs")
    FFBS("ffbs");

    public final String serializedName;

    Federation(String name) {
        this.serializedName = name;
    }

}
