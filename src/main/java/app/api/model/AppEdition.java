package app.api.model;

import ac.b_2;

public enum AppEdition {

    @b_2("classic")
    CLASSIC("classic"),

    @b_2("pro")
    PRO("pro"),

    @b_2("mycoach3d")
    MC3D("mycoach3d"),

    @b_2("mycoachbyfff")
    MYCOACHBYFFF("mycoachbyfff"),

    @b_2("mycoachbyffe")
    MYCOACHBYFFE("mycoachbyffe"),

    @b_2("mycoachbyffh")
    MYCOACHBYFFH("mycoachbyffh"),

    @b_2("mycoachbyffhandball")
    MYCOACHBYFFHANDBALL("mycoachbyffhandball"),

    @b_2("mycoachbyffsurf")
    MYCOACHBYFFSURF("mycoachbyffsurf"),

    @b_2("mycoachbyffjda")
    MYCOACHBYFFJDA("mycoachbyffjda"),

    @b_2("mycoachbyffvolley")
    MYCOACHBYFFVOLLEY("mycoachbyffvolley"),

    @b_2("adminpanel")
    ADMINPANEL("adminpanel"),

    @b_2("psgacademy")
    PSGACADEMY("psgacademy"),

    @b_2("peaceandsport")
    PEACEANDSPORT("peaceandsport"),

    @b_2("mycoachuefa")
    MYCOACHUEFA("mycoachuefa"),

    @b_2("mycoachtv")
    MYCOACHTV("mycoachtv"),

    @b_2("mycoachtracker")
    MYCOACHTRACKER("mycoachtracker"),

    @b_2("mycoachbymaif")
    MYCOACHBYMAIF("mycoachbymaif"),

    @b_2("mycoachbyffescrime")
    MYCOACHBYFFESCRIME("mycoachbyffescrime"),

    /**
     * The constant name differs from its string "arenasoccer", so name() and serializedName return
     * different values. MC3D differs in the same way.
     */
    @b_2("arenasoccer")
    ZIDANEFIVE("arenasoccer"),
    /**
     * Editions that only the exercise detail rows name (exercise/details/ExerciseDetails.kt).
     */
    @b_2("crugby")
    C_RUGBY("crugby"),
    @b_2("touch")
    TOUCH("touch"),
    @b_2("futboleo")
    FUTBOLEO("futboleo"),
    @b_2("teamhand")
    TEAM_HAND("teamhand"),
    @b_2("futsal")
    FUTSAL("futsal");

    public final String serializedName;

    AppEdition(String name) {
        this.serializedName = name;
    }

}
