/*
 * Lists the question kinds known to the JSON layer. @SerializedName tells Gson which string to
 * read and write, and serializedName keeps the same string for code that works without Gson.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum QuestionType {

    /**
     * Constant names drop the underscores, but the JSON string keeps them: REVERSESLIDER travels
     * as "REVERSE_SLIDER".
     */
    @SerializedName("REVERSE_SLIDER")
    REVERSESLIDER("REVERSE_SLIDER"),
    @SerializedName("SLIDER")
    SLIDER("SLIDER"),
    @SerializedName("SLIDER_SINGLE_COLOR")
    SLIDERSINGLECOLOR("SLIDER_SINGLE_COLOR"),
    @SerializedName("LIST")
    LIST("LIST"),
    @SerializedName("BOOLEAN")
    BOOLEAN("BOOLEAN"),
    @SerializedName("ANATOMICAL")
    ANATOMICAL("ANATOMICAL"),
    @SerializedName("TQR")
    TQR("TQR"),
    @SerializedName("BORG_CR10")
    BORGCR10("BORG_CR10"),
    @SerializedName("VAS")
    VAS("VAS"),
    @SerializedName("MULTIPLE")
    MULTIPLE("MULTIPLE"),
    @SerializedName("SCALE")
    SCALE("SCALE"),
    @SerializedName("PICKER")
    PICKER("PICKER"),
    @SerializedName("COMMENT")
    COMMENT("COMMENT");
    public final String serializedName;

    /**
     * @param serializedName The serialized name of the enum value.
     */
    QuestionType(String serializedName) {
        this.serializedName = serializedName;
    }
}
