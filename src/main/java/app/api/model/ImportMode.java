package app.api.model;

public enum ImportMode {
  @ac.b_2("one_by_one")
  ONEBYONE("one_by_one"),
  @ac.b_2("single_page")
  SINGLEPAGE("single_page");
  /**
   * Values keep underscores: ONEBYONE carries "one_by_one" and SINGLEPAGE carries "single_page".
   */
  public final String serializedName;


  ImportMode(String serializedName) {
    this.serializedName = serializedName;
  }
}
