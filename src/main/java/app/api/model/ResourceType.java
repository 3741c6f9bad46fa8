package app.api.model;

/**
* The type of the resource : CATEGORY, COURSE SPORT
*/
public enum ResourceType {

  @ac.b_2("category")
  CATEGORY("category"),
  @ac.b_2("sport")
  SPORT("sport"),
  @ac.b_2("course")
  COURSE("course");

  /**
   * Lower-case form of the constant name, the same as its annotation value.
   */
  public final String serializedName;

  ResourceType(String serializedName){
    this.serializedName = serializedName;
  }
}
