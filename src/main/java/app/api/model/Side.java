package app.api.model;

import ac.b_2;

public enum Side {

  @b_2("Left")
  LEFT("Left"),

  @b_2("Right")
  RIGHT("Right"),

  @b_2("Both")
  BOTH("Both");

  public final String serializedName;

  /**
   * serializedName matches the annotation value, which is capitalized unlike the constant name.
   */
  Side(String serializedName) {
    this.serializedName = serializedName;
  }}
