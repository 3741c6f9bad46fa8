/*
 * Left, right or both, serialized by Gson as the capitalized strings also kept in serializedName.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum Side {

  @SerializedName("Left")
  LEFT("Left"),

  @SerializedName("Right")
  RIGHT("Right"),

  @SerializedName("Both")
  BOTH("Both");

  public final String serializedName;

  Side(String serializedName) {
    this.serializedName = serializedName;
  }}
