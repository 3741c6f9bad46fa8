/*
 * Lists calendar event kinds. For each constant, the SerializedName string equals the
 * serializedValue given to its constructor, so Gson JSON and code that reads serializedValue use
 * the same wire string. For example, TRAINING_SESSION is "training" and EXTRA_SPORTIVE is "event".
 */
package app.model.enums;

import com.google.gson.annotations.SerializedName;

public enum EventType {
    @SerializedName("unknown") UNKNOWN("unknown"),
    @SerializedName("course") COURSE("course"),
    @SerializedName("game") GAME("game"),
    @SerializedName("training") TRAINING_SESSION("training"),
    @SerializedName("event") EXTRA_SPORTIVE("event"),
    @SerializedName("birthday") BIRTHDAY("birthday"),
    @SerializedName("userreview") USER_REVIEW("userreview"),
    @SerializedName("playermonitoring") PLAYER_MONITORING("playermonitoring"),
    @SerializedName("playersession") PLAYER_SESSION("playersession");
    
    /**
     * Public and final; no reverse lookup from this string is provided in this enum.
     */
    public final String serializedValue;

    private EventType(String value) {
        this.serializedValue = value;
    }
}
