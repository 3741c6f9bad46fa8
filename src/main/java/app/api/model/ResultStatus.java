package app.api.model;

public enum ResultStatus {
  @ac.b_2("OK")
  OK("OK"),
  @ac.b_2("KO")
  KO("KO");
  /**
   * Each value matches its constant's name and its annotation text.
   */
  public final String serializedName;

  ResultStatus(String serializedName) {
    this.serializedName = serializedName;
  }
}
