package app.api.model;

import ac.b_2;

/**
 * Every constant name here matches its serializedName, so name() and serializedName give the same
 * text, unlike QuestionType.
 */
public enum SessionType2 {

    @b_2("GAME")
    GAME("GAME"),
    @b_2("TRAINING")
    TRAINING("TRAINING"),
    @b_2("ADMINISTRATIVE")
    ADMINISTRATIVE("ADMINISTRATIVE"),
    @b_2("INDIVIDUAL_INTERVIEW")
    INDIVIDUAL_INTERVIEW("INDIVIDUAL_INTERVIEW"),
    @b_2("MEDICAL")
    MEDICAL("MEDICAL"),
    @b_2("MENTAL_PREPARATION")
    MENTAL_PREPARATION("MENTAL_PREPARATION"),
    @b_2("MONITORING")
    MONITORING("MONITORING"),
    @b_2("NUTRITION")
    NUTRITION("NUTRITION"),
    @b_2("OTHER")
    OTHER("OTHER"),
    @b_2("PARAMEDICAL")
    PARAMEDICAL("PARAMEDICAL"),
    @b_2("PSYCHOLOGY")
    PSYCHOLOGY("PSYCHOLOGY"),
    @b_2("WELLNESS")
    WELLNESS("WELLNESS");
    public final String serializedName;

    /**
     * @param serializedName The serialized name of the enum value.
     */
    SessionType2(String serializedName) {
        this.serializedName = serializedName;
    }
}
