package app.api.model;

public enum PaymentTiming {
  @ac.b_2("PRE")
  PRE("PRE"),
  @ac.b_2("POST")
  POST("POST");
  /**
   * Holds the same text as the annotation above each constant.
   */
  public final String serializedName;


  PaymentTiming(String serializedName) {
    this.serializedName = serializedName;
  }
}
