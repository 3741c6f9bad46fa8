package app.model.enums;

import java.util.HashMap;
import java.util.Map;

import json.SerializedName;
import model.SportIdentifier;
import sport.SportId;

/**
 * Sport types. Three conversion methods below must each get a case when a sport is added, or they
 * throw for it.
 */
public enum SportType {
    @SerializedName("basketball") BASKETBALL("basketball"),
    @SerializedName("football") FOOTBALL("football"),
    @SerializedName("handball") HANDBALL("handball"),
    @SerializedName("rugby") RUGBY("rugby"),
    @SerializedName("tennis") TENNIS("tennis"),
    @SerializedName("volleyball") VOLLEYBALL("volleyball"),
    /**
     * HOCKEY is stored and looked up as "fieldhockey", not by its constant name.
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
    @SerializedName("health_sport") HEALTH_SPORT("health_sport");
    
    private static final Map<String, SportType> MAP = new HashMap<>();
    private final String value;

    static {
        for (SportType sport : values()) {
            MAP.put(sport.value, sport);
        }
    }

    private SportType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * toString is not the constant name, so valueOf(toString()) doesn't work; use name() or
     * getValue().
     */
    @Override
    public String toString() {
        return "Sport." + name() + "(value=" + getValue() + ")";
    }

    /**
     * Exact, case-sensitive match on the serialized value; an unknown value returns null.
     */
    public static SportType get(String value) {
        return MAP.get(value);
    }

    /**
     * A null sportId throws NullPointerException from the switch; a SportId with no case throws
     * IllegalArgumentException.
     */
    public static SportType fromSportId(SportId sportId) {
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

    public SportId toSportId() {
        switch (this) {
            case BASKETBALL:
                return SportId.BASKETBALL;
            case FOOTBALL:
                return SportId.FOOTBALL;
            case HANDBALL:
                return SportId.HANDBALL;
            case RUGBY:
                return SportId.RUGBY;
            case TENNIS:
                return SportId.TENNIS;
            case VOLLEYBALL:
                return SportId.VOLLEYBALL;
            case HOCKEY:
                return SportId.FIELDHOCKEY;
            case FUTSAL:
                return SportId.FUTSAL;
            case EQUITATION:
                return SportId.EQUITATION;
            case OMNISPORTS:
                return SportId.OMNISPORTS;
            case HEALTH_SPORT:
                return SportId.HEALTHSPORT;
            case SURF:
                return SportId.SURF;
            case CYCLING:
                return SportId.CYCLING;
            case ESCRIME:
                return SportId.ESCRIME;
            case SWIMMING:
                return SportId.SWIMMING;
            case JUDO:
                return SportId.JUDO;
            default:
                throw new IllegalArgumentException("Cannot convert " + this + " to SportId");
        }
    }

    /**
     * Same mapping as toSportId, but to SportIdentifier; both use FIELDHOCKEY and HEALTHSPORT
     * names.
     */
    public SportIdentifier toSportIdKt() {
        switch (this) {
            case BASKETBALL:
                return SportIdentifier.BASKETBALL;
            case FOOTBALL:
                return SportIdentifier.FOOTBALL;
            case HANDBALL:
                return SportIdentifier.HANDBALL;
            case RUGBY:
                return SportIdentifier.RUGBY;
            case TENNIS:
                return SportIdentifier.TENNIS;
            case VOLLEYBALL:
                return SportIdentifier.VOLLEYBALL;
            case HOCKEY:
                return SportIdentifier.FIELDHOCKEY;
            case FUTSAL:
                return SportIdentifier.FUTSAL;
            case EQUITATION:
                return SportIdentifier.EQUITATION;
            case OMNISPORTS:
                return SportIdentifier.OMNISPORTS;
            case HEALTH_SPORT:
                return SportIdentifier.HEALTHSPORT;
            case SURF:
                return SportIdentifier.SURF;
            case CYCLING:
                return SportIdentifier.CYCLING;
            case ESCRIME:
                return SportIdentifier.ESCRIME;
            case SWIMMING:
                return SportIdentifier.SWIMMING;
            case JUDO:
                return SportIdentifier.JUDO;
            default:
                throw new IllegalArgumentException("Cannot convert " + this + " to SportId");
        }
    }

    /**
     * Overload for SportIdentifier; it must map every identifier that toSportIdKt produces so the
     * two round-trip.
     */
    public static SportType fromSportId(SportIdentifier sportIdentifier) {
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
