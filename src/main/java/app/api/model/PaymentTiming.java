/*
 * Marks whether a payment happens PRE or POST; each serializedName matches its SerializedName
 * annotation.
 */
package app.api.model;

public enum PaymentTiming {
  @com.google.gson.annotations.SerializedName("PRE")
  PRE("PRE"),
  @com.google.gson.annotations.SerializedName("POST")
  POST("POST");
  public final String serializedName;


  PaymentTiming(String serializedName) {
    this.serializedName = serializedName;
  }
}
