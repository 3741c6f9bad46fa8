/*
 * User roles with Gson names. PHYSIO is read from JSON as either "physio" or "coach" and written
 * as "physio", yet getValue returns "coach"; no other constant has a wire name that differs from
 * its value.
 */
package app.model.enums;

import com.google.gson.annotations.SerializedName;

public enum UserRole {
    @SerializedName(alternate = {"coach"}, value = "physio") PHYSIO("coach"),
    @SerializedName("player") PLAYER("player"),
    @SerializedName("staff") STAFF("staff"),
    @SerializedName("unknown") UNKNOWN("unknown");
    
    private final String value;

    private UserRole(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
