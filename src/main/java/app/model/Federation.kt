package app.model

import ac.b_2

enum class Federation(val serializedName: String) {
    @b_2("FFF") FFF("FFF"),
    @b_2("FFVB") FFVB("FFVB"),
    @b_2("FFHB") FFHB("FFHB"),
    @b_2("FFE") FFE("FFE"),
    /**
     * The constant is named FFJUDO, but its serialized value is "FFJDA".
     */
    @b_2("FFJDA") FFJUDO("FFJDA"),
    @b_2("FFSURF") FFSURF("FFSURF"),
    @b_2("FFESCRIME") FFESCRIME("FFESCRIME"),
    @b_2("FFTDA") FFTDA("FFTDA"),
    @b_2("FFPENTATHLONMODERNE") FFPENTATHLONMODERNE("FFPENTATHLONMODERNE"),
    /**
     * Unlike the other values, this one is lowercase. Keep it as written.
     */
    @b_2("ffbs") FFBS("ffbs"),
}
