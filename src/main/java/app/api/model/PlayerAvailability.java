/*
 * Maps each player availability state to the lowercase string Gson reads and writes for it, and
 * keeps that same string in serializedName so code can build or compare wire values without going
 * through Gson.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public enum PlayerAvailability {

  @SerializedName("absent")
  ABSENT("absent"),

  @SerializedName("apte")
  OK("apte"),

  @SerializedName("blesse")
  INJURED("blesse"),

  @SerializedName("adapte")
  ADAPT("adapte"),

  @SerializedName("malade")
  SICK("malade"),

  @SerializedName("recuperation")
  RECOVERY("recuperation"),

  @SerializedName("partiel")
  PARTIAL("partiel"),

  @SerializedName("soin")
  CARE("soin"),

  @SerializedName("selection")
  SELECTION("selection"),

  @SerializedName("excuse")
  EXCUSED("excuse"),

  @SerializedName("reathletisation")
  REATHLETISATION("reathletisation"),

  @SerializedName("rehabilitation")
  REHABILITATION("rehabilitation");

  /**
   * Copy of the constant's annotation value; when adding a state, keep both strings identical.
   */
  public final String serializedName;

  PlayerAvailability(String serializedName) {
    this.serializedName = serializedName;
  }}
