package app.api.model;

import ac.b_2;

/**
 * Several constant names drop the underscores of their value, e.g. BORGCR10 holds "BORG_CR10".
 * name() and serializedName differ, so use serializedName for the wire form.
 */
public enum QuestionType {

    @b_2("REVERSE_SLIDER")
    REVERSESLIDER("REVERSE_SLIDER"),
    @b_2("SLIDER")
    SLIDER("SLIDER"),
    @b_2("SLIDER_SINGLE_COLOR")
    SLIDERSINGLECOLOR("SLIDER_SINGLE_COLOR"),
    @b_2("LIST")
    LIST("LIST"),
    @b_2("BOOLEAN")
    BOOLEAN("BOOLEAN"),
    @b_2("ANATOMICAL")
    ANATOMICAL("ANATOMICAL"),
    @b_2("TQR")
    TQR("TQR"),
    @b_2("BORG_CR10")
    BORGCR10("BORG_CR10"),
    @b_2("VAS")
    VAS("VAS"),
    @b_2("MULTIPLE")
    MULTIPLE("MULTIPLE"),
    @b_2("SCALE")
    SCALE("SCALE"),
    @b_2("PICKER")
    PICKER("PICKER"),
    @b_2("COMMENT")
    COMMENT("COMMENT");
    public final String serializedName;

    /**
     * @param serializedName The serialized name of the enum value.
     */
    QuestionType(String serializedName) {
        this.serializedName = serializedName;
    }
}
