/*
 * Names the SMS and Email notification channels, with SerializedName giving the exact,
 * case-sensitive JSON strings.
 */
package app.api.model;

public enum NotificationChannel2 {
  @com.google.gson.annotations.SerializedName("SMS")
  SMS("SMS"),
  @com.google.gson.annotations.SerializedName("Email")
  EMAIL("Email");
  public final String serializedName;


  NotificationChannel2(String serializedName) {
    this.serializedName = serializedName;
  }
}
