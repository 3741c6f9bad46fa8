/*
 * Lists the coach, player and club-admin roles with the exact strings Gson uses for them, also
 * kept in serializedName.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum UserRole {

  @SerializedName("coach")
  COACH("coach"),

  @SerializedName("player")
  PLAYER("player"),

  @SerializedName("adminClub")
  ADMINCLUB("adminClub");

  public final String serializedName;

  UserRole(String serializedName) {
    this.serializedName = serializedName;
  }}
