/*
 * Maps sports to lowercase wire strings and converts between this enum and two other sport enums,
 * app.api.model.SportType and app.model.SportType. For every constant, the Gson SerializedName
 * string equals its value, and get looks a value up through a map filled when the class loads.
 * Four switch methods translate to and from the other two enums. HOCKEY becomes FIELDHOCKEY and
 * HEALTH_SPORT becomes HEALTHSPORT on the way; every other constant keeps its name. Each switch
 * that starts from this enum covers all sixteen constants.
 */
package app.model.enums;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public enum SportType {
    @SerializedName("basketball") BASKETBALL("basketball"),
    @SerializedName("football") FOOTBALL("football"),
    @SerializedName("handball") HANDBALL("handball"),
    @SerializedName("rugby") RUGBY("rugby"),
    @SerializedName("tennis") TENNIS("tennis"),
    @SerializedName("volleyball") VOLLEYBALL("volleyball"),
    /**
     * The constant name and the wire string differ here: get("fieldhockey") returns HOCKEY, while
     * get("hockey") returns null.
     */
    @SerializedName("fieldhockey") HOCKEY("fieldhockey"),
    @SerializedName("futsal") FUTSAL("futsal"),
    @SerializedName("equitation") EQUITATION("equitation"),
    @SerializedName("omnisports") OMNISPORTS("omnisports"),
    @SerializedName("cycling") CYCLING("cycling"),
    @SerializedName("surf") SURF("surf"),
    @SerializedName("swimming") SWIMMING("swimming"),
    @SerializedName("escrime") ESCRIME("escrime"),
    @SerializedName("judo") JUDO("judo"),
    /**
     * The wire string keeps the underscore, while both other sport enums spell this one
     * HEALTHSPORT.
     */
    @SerializedName("health_sport") HEALTH_SPORT("health_sport");
    
    /**
     * Keyed by the wire value; filled once in the static block and read by get.
     */
    private static final Map<String, SportType> MAP = new HashMap<>();
    private final String value;

    static {
        for (SportType sport : values()) {
            // Values are unique, so each of the sixteen constants gets its own entry.
            MAP.put(sport.value, sport);
        }
    }

    private SportType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Differs from name(): HOCKEY prints as "Sport.HOCKEY(value=fieldhockey)". This text is
        // what the exception messages of the conversion methods show.
        return "Sport." + name() + "(value=" + getValue() + ")";
    }

    public static SportType get(String value) {
        // Case-sensitive exact match; "Football" or any string not in the list returns null.
        return MAP.get(value);
    }

    /**
     * A null sportId throws NullPointerException from the switch; a app.api.model.SportType with no case throws
     * IllegalArgumentException.
     */
    public static SportType fromSportId(app.api.model.SportType sportId) {
        switch (sportId) {
            case BASKETBALL:
                return BASKETBALL;
            case FOOTBALL:
                return FOOTBALL;
            case HANDBALL:
                return HANDBALL;
            case RUGBY:
                return RUGBY;
            case TENNIS:
                return TENNIS;
            case VOLLEYBALL:
                return VOLLEYBALL;
            case FIELDHOCKEY:
                // The only case, together with HEALTHSPORT, where the source and result names
                // differ.
                return HOCKEY;
            case FUTSAL:
                return FUTSAL;
            case EQUITATION:
                return EQUITATION;
            case OMNISPORTS:
                return OMNISPORTS;
            case HEALTHSPORT:
                return HEALTH_SPORT;
            case SURF:
                return SURF;
            case CYCLING:
                return CYCLING;
            case ESCRIME:
                return ESCRIME;
            case SWIMMING:
                return SWIMMING;
            case JUDO:
                return JUDO;
            default:
                throw new IllegalArgumentException("Cannot convert sportId: " + sportId + " to Sport");
        }
    }

    /**
     * The inverse of fromSportId for app.api.model.SportType across all sixteen constants, so
     * converting there and back returns the same constant.
     */
    public app.api.model.SportType toSportId() {
        switch (this) {
            case BASKETBALL:
                return app.api.model.SportType.BASKETBALL;
            case FOOTBALL:
                return app.api.model.SportType.FOOTBALL;
            case HANDBALL:
                return app.api.model.SportType.HANDBALL;
            case RUGBY:
                return app.api.model.SportType.RUGBY;
            case TENNIS:
                return app.api.model.SportType.TENNIS;
            case VOLLEYBALL:
                return app.api.model.SportType.VOLLEYBALL;
            case HOCKEY:
                return app.api.model.SportType.FIELDHOCKEY;
            case FUTSAL:
                return app.api.model.SportType.FUTSAL;
            case EQUITATION:
                return app.api.model.SportType.EQUITATION;
            case OMNISPORTS:
                return app.api.model.SportType.OMNISPORTS;
            case HEALTH_SPORT:
                return app.api.model.SportType.HEALTHSPORT;
            case SURF:
                return app.api.model.SportType.SURF;
            case CYCLING:
                return app.api.model.SportType.CYCLING;
            case ESCRIME:
                return app.api.model.SportType.ESCRIME;
            case SWIMMING:
                return app.api.model.SportType.SWIMMING;
            case JUDO:
                return app.api.model.SportType.JUDO;
            default:
                // Unreachable while every constant has a case; a new constant without one ends
                // here.
                throw new IllegalArgumentException("Cannot convert " + this + " to app.api.model.SportType");
        }
    }

    /**
     * Same mapping as toSportId, but to app.model.SportType; both use FIELDHOCKEY and HEALTHSPORT
     * names.
     */
    public app.model.SportType toSportIdKt() {
        switch (this) {
            case BASKETBALL:
                return app.model.SportType.BASKETBALL;
            case FOOTBALL:
                return app.model.SportType.FOOTBALL;
            case HANDBALL:
                return app.model.SportType.HANDBALL;
            case RUGBY:
                return app.model.SportType.RUGBY;
            case TENNIS:
                return app.model.SportType.TENNIS;
            case VOLLEYBALL:
                return app.model.SportType.VOLLEYBALL;
            case HOCKEY:
                return app.model.SportType.FIELDHOCKEY;
            case FUTSAL:
                return app.model.SportType.FUTSAL;
            case EQUITATION:
                return app.model.SportType.EQUITATION;
            case OMNISPORTS:
                return app.model.SportType.OMNISPORTS;
            case HEALTH_SPORT:
                return app.model.SportType.HEALTHSPORT;
            case SURF:
                return app.model.SportType.SURF;
            case CYCLING:
                return app.model.SportType.CYCLING;
            case ESCRIME:
                return app.model.SportType.ESCRIME;
            case SWIMMING:
                return app.model.SportType.SWIMMING;
            case JUDO:
                return app.model.SportType.JUDO;
            default:
                throw new IllegalArgumentException("Cannot convert " + this + " to app.api.model.SportType");
        }
    }

    /**
     * Overload for app.model.SportType; it must map every identifier that toSportIdKt produces so the
     * two round-trip.
     */
    public static SportType fromSportId(app.model.SportType sportIdentifier) {
        // A null argument throws NullPointerException from the switch, as with the other overload.
        switch (sportIdentifier) {
            case BASKETBALL:
                return BASKETBALL;
            case FOOTBALL:
                return FOOTBALL;
            case HANDBALL:
                return HANDBALL;
            case RUGBY:
                return RUGBY;
            case TENNIS:
                return TENNIS;
            case VOLLEYBALL:
                return VOLLEYBALL;
            case FIELDHOCKEY:
                return HOCKEY;
            case FUTSAL:
                return FUTSAL;
            case EQUITATION:
                return EQUITATION;
            case OMNISPORTS:
                return OMNISPORTS;
            case HEALTHSPORT:
                // HEALTHSPORT maps back to HEALTH_SPORT, matching what toSportIdKt produces for
                // it.
                return HEALTH_SPORT;
            case SURF:
                return SURF;
            case CYCLING:
                return CYCLING;
            case ESCRIME:
                return ESCRIME;
            case SWIMMING:
                return SWIMMING;
            case JUDO:
                return JUDO;
            default:
                throw new IllegalArgumentException("Cannot convert sportId: " + sportIdentifier + " to Sport");
        }
    }
}
