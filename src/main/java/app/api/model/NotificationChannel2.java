package app.api.model;

public enum NotificationChannel2 {
  @ac.b_2("SMS")
  SMS("SMS"),
  @ac.b_2("Email")
  EMAIL("Email");
  /**
   * EMAIL carries mixed-case "Email", not the constant name EMAIL.
   */
  public final String serializedName;


  NotificationChannel2(String serializedName) {
    this.serializedName = serializedName;
  }
}
