/*
 * Two-valued OK or KO status whose JSON strings equal the constant names via SerializedName.
 */
package app.api.model;

public enum ResultStatus {
  @com.google.gson.annotations.SerializedName("OK")
  OK("OK"),
  @com.google.gson.annotations.SerializedName("KO")
  KO("KO");
  public final String serializedName;

  ResultStatus(String serializedName) {
    this.serializedName = serializedName;
  }
}
