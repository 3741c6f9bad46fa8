/*
 * Enumerates the sport identifiers used in JSON, one constant per lowercase key. Gson reads and
 * writes each constant through its SerializedName value, and serializedName holds the same string
 * for code that needs the key directly, so the two must be kept identical when adding or changing
 * a sport. With Gson's standard enum handling, a string matching no constant becomes null.
 */
package app.api.model;

/**
* unique string identifier of sport.
*/
public enum SportType {

  @com.google.gson.annotations.SerializedName("basketball")
  BASKETBALL("basketball"),
  @com.google.gson.annotations.SerializedName("cycling")
  CYCLING("cycling"),
  @com.google.gson.annotations.SerializedName("fieldhockey")
  FIELDHOCKEY("fieldhockey"),
  @com.google.gson.annotations.SerializedName("football")
  FOOTBALL("football"),
  @com.google.gson.annotations.SerializedName("handball")
  HANDBALL("handball"),
  @com.google.gson.annotations.SerializedName("rugby")
  RUGBY("rugby"),
  @com.google.gson.annotations.SerializedName("tennis")
  TENNIS("tennis"),
  @com.google.gson.annotations.SerializedName("volleyball")
  VOLLEYBALL("volleyball"),
  @com.google.gson.annotations.SerializedName("futsal")
  FUTSAL("futsal"),
  @com.google.gson.annotations.SerializedName("equitation")
  EQUITATION("equitation"),
  @com.google.gson.annotations.SerializedName("surf")
  SURF("surf"),
  @com.google.gson.annotations.SerializedName("omnisports")
  OMNISPORTS("omnisports"),
  @com.google.gson.annotations.SerializedName("judo")
  JUDO("judo"),
  @com.google.gson.annotations.SerializedName("escrime")
  ESCRIME("escrime"),
  @com.google.gson.annotations.SerializedName("swimming")
  SWIMMING("swimming"),
  /**
   * The JSON key keeps its underscore while the constant name drops it, so name().toLowerCase()
   * gives a different string; read serializedName instead.
   */
  @com.google.gson.annotations.SerializedName("health_sport")
  HEALTHSPORT("health_sport"),
  @com.google.gson.annotations.SerializedName("taekwondo")
  TAEKWONDO("taekwondo"),
  @com.google.gson.annotations.SerializedName("pentathlon")
  PENTATHLON("pentathlon"),
  @com.google.gson.annotations.SerializedName("baseball")
  BASEBALL("baseball");

  public final String serializedName;

  SportType(String serializedName){
    this.serializedName = serializedName;
  }
}
