/*
 * Lists the two import modes, each constant tied by SerializedName to the JSON string Gson reads
 * and writes.
 */
package app.api.model;

public enum ImportMode {
  @com.google.gson.annotations.SerializedName("one_by_one")
  ONEBYONE("one_by_one"),
  @com.google.gson.annotations.SerializedName("single_page")
  SINGLEPAGE("single_page");
  public final String serializedName;


  ImportMode(String serializedName) {
    this.serializedName = serializedName;
  }
}
