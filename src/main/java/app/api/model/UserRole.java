package app.api.model;

import ac.b_2;

public enum UserRole {

  @b_2("coach")
  COACH("coach"),

  @b_2("player")
  PLAYER("player"),

  @b_2("adminClub")
  ADMINCLUB("adminClub");

  public final String serializedName;

  /**
   * serializedName matches the annotation value, and ADMINCLUB serializes as "adminClub" rather
   * than its constant name.
   */
  UserRole(String serializedName) {
    this.serializedName = serializedName;
  }}
