/*
 * Names the three resource kinds read from and written to JSON by Gson, whose strings come from
 * each constant's SerializedName and are duplicated in serializedName.
 */
package app.api.model;

/**
* The type of the resource : CATEGORY, COURSE SPORT
*/
public enum ResourceType {

  @com.google.gson.annotations.SerializedName("category")
  CATEGORY("category"),
  @com.google.gson.annotations.SerializedName("sport")
  SPORT("sport"),
  @com.google.gson.annotations.SerializedName("course")
  COURSE("course");

  public final String serializedName;

  ResourceType(String serializedName){
    this.serializedName = serializedName;
  }
}
