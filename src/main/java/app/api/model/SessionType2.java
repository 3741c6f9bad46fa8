/*
 * Lists the session kinds as Gson enum constants whose JSON strings match their names exactly,
 * with serializedName holding the same string for use outside Gson. Gson reads a JSON value that
 * is not in this list, such as a lower-case "game", as null instead of failing.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum SessionType2 {

    @SerializedName("GAME")
    GAME("GAME"),
    @SerializedName("TRAINING")
    TRAINING("TRAINING"),
    @SerializedName("ADMINISTRATIVE")
    ADMINISTRATIVE("ADMINISTRATIVE"),
    @SerializedName("INDIVIDUAL_INTERVIEW")
    INDIVIDUAL_INTERVIEW("INDIVIDUAL_INTERVIEW"),
    @SerializedName("MEDICAL")
    MEDICAL("MEDICAL"),
    @SerializedName("MENTAL_PREPARATION")
    MENTAL_PREPARATION("MENTAL_PREPARATION"),
    @SerializedName("MONITORING")
    MONITORING("MONITORING"),
    @SerializedName("NUTRITION")
    NUTRITION("NUTRITION"),
    @SerializedName("OTHER")
    OTHER("OTHER"),
    @SerializedName("PARAMEDICAL")
    PARAMEDICAL("PARAMEDICAL"),
    @SerializedName("PSYCHOLOGY")
    PSYCHOLOGY("PSYCHOLOGY"),
    @SerializedName("WELLNESS")
    WELLNESS("WELLNESS");
    public final String serializedName;

    /**
     * @param serializedName The serialized name of the enum value.
     */
    SessionType2(String serializedName) {
        this.serializedName = serializedName;
    }
}
