/*
 * Lists the app editions as enum constants, each tied to the lowercase string used for it in JSON.
 * Gson maps JSON strings to constants through the @SerializedName on each constant. serializedName
 * keeps the same string for code that builds requests or compares values itself.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum AppEdition {

    @SerializedName("classic")
    CLASSIC("classic"),

    @SerializedName("pro")
    PRO("pro"),

    /**
     * The constant name and its wire value differ here, so code that needs the string must read
     * serializedName rather than name().
     */
    @SerializedName("mycoach3d")
    MC3D("mycoach3d"),

    @SerializedName("mycoachbyfff")
    MYCOACHBYFFF("mycoachbyfff"),

    @SerializedName("mycoachbyffe")
    MYCOACHBYFFE("mycoachbyffe"),

    @SerializedName("mycoachbyffh")
    MYCOACHBYFFH("mycoachbyffh"),

    @SerializedName("mycoachbyffhandball")
    MYCOACHBYFFHANDBALL("mycoachbyffhandball"),

    @SerializedName("mycoachbyffsurf")
    MYCOACHBYFFSURF("mycoachbyffsurf"),

    @SerializedName("mycoachbyffjda")
    MYCOACHBYFFJDA("mycoachbyffjda"),

    @SerializedName("mycoachbyffvolley")
    MYCOACHBYFFVOLLEY("mycoachbyffvolley"),

    @SerializedName("adminpanel")
    ADMINPANEL("adminpanel"),

    @SerializedName("psgacademy")
    PSGACADEMY("psgacademy"),

    @SerializedName("peaceandsport")
    PEACEANDSPORT("peaceandsport"),

    @SerializedName("mycoachuefa")
    MYCOACHUEFA("mycoachuefa"),

    @SerializedName("mycoachtv")
    MYCOACHTV("mycoachtv"),

    @SerializedName("mycoachtracker")
    MYCOACHTRACKER("mycoachtracker"),

    @SerializedName("mycoachbymaif")
    MYCOACHBYMAIF("mycoachbymaif"),

    @SerializedName("mycoachbyffescrime")
    MYCOACHBYFFESCRIME("mycoachbyffescrime"),

    @SerializedName("arenasoccer")
    ZIDANEFIVE("arenasoccer"),
    /**
     * Editions that only the exercise detail rows name (exercise/details/ExerciseDetails.kt).
     */
    @SerializedName("crugby")
    C_RUGBY("crugby"),
    @SerializedName("touch")
    TOUCH("touch"),
    @SerializedName("futboleo")
    FUTBOLEO("futboleo"),
    @SerializedName("teamhand")
    TEAM_HAND("teamhand"),
    @SerializedName("futsal")
    FUTSAL("futsal");

    public final String serializedName;

    AppEdition(String name) {
        this.serializedName = name;
    }

}
