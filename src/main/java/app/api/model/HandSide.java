/*
 * Names the left and right hand sides, with each constant carrying its capitalized JSON string,
 * which matches its annotation.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum HandSide {
    @SerializedName("Left")
    LEFT("Left"),
    @SerializedName("Right")
    RIGHT("Right");

    public final String serializedName;

    HandSide(String serializedName) {
        this.serializedName = serializedName;
    }
}
