package app.api.model;

import ac.b_2;

public enum Federation {

    @b_2("FFF")
    FFF("FFF"),

    @b_2("FFVB")
    FFVB("FFVB"),

    @b_2("FFHB")
    FFHB("FFHB"),

    @b_2("FFE")
    FFE("FFE"),

    @b_2("FFJDA")
    FFJUDO("FFJDA"),

    @b_2("FFSURF")
    FFSURF("FFSURF"),

    @b_2("FFESCRIME")
    FFESCRIME("FFESCRIME"),

    @b_2("FFTDA")
    FFTDA("FFTDA"),

    @b_2("FFPENTATHLONMODERNE")
    FFPENTATHLONMODERNE("FFPENTATHLONMODERNE"),

    /**
     * This is the only lowercase string here. FFJUDO also differs from its string, "FFJDA".
     */
    @b_2("ffbs")
    FFBS("ffbs");

    public final String serializedName;

    Federation(String name) {
        this.serializedName = name;
    }

}
