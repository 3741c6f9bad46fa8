/*
 * Enumerates sports federations. Each constant carries the string Gson reads and writes for it
 * through @SerializedName, and serializedName repeats that same string.
 */
package app.model

import com.google.gson.annotations.SerializedName

enum class Federation(val serializedName: String) {
    @SerializedName("FFF") FFF("FFF"),
    @SerializedName("FFVB") FFVB("FFVB"),
    @SerializedName("FFHB") FFHB("FFHB"),
    @SerializedName("FFE") FFE("FFE"),
    /**
     * The constant's name differs from its serialized string, so code using the enum name and JSON
     * see different values.
     */
    @SerializedName("FFJDA") FFJUDO("FFJDA"),
    @SerializedName("FFSURF") FFSURF("FFSURF"),
    @SerializedName("FFESCRIME") FFESCRIME("FFESCRIME"),
    @SerializedName("FFTDA") FFTDA("FFTDA"),
    @SerializedName("FFPENTATHLONMODERNE") FFPENTATHLONMODERNE("FFPENTATHLONMODERNE"),
    /**
     * Unlike the others, this string is lowercase, so exact-case matches against serializedName
     * must use this form.
     */
    @SerializedName("ffbs") FFBS("ffbs"),
}
