package app.api.model;

/**
* unique string identifier of sport.
*/
public enum SportType {

  @ac.b_2("basketball")
  BASKETBALL("basketball"),
  @ac.b_2("cycling")
  CYCLING("cycling"),
  @ac.b_2("fieldhockey")
  FIELDHOCKEY("fieldhockey"),
  @ac.b_2("football")
  FOOTBALL("football"),
  @ac.b_2("handball")
  HANDBALL("handball"),
  @ac.b_2("rugby")
  RUGBY("rugby"),
  @ac.b_2("tennis")
  TENNIS("tennis"),
  @ac.b_2("volleyball")
  VOLLEYBALL("volleyball"),
  @ac.b_2("futsal")
  FUTSAL("futsal"),
  @ac.b_2("equitation")
  EQUITATION("equitation"),
  @ac.b_2("surf")
  SURF("surf"),
  @ac.b_2("omnisports")
  OMNISPORTS("omnisports"),
  @ac.b_2("judo")
  JUDO("judo"),
  @ac.b_2("escrime")
  ESCRIME("escrime"),
  @ac.b_2("swimming")
  SWIMMING("swimming"),
  @ac.b_2("health_sport")
  HEALTHSPORT("health_sport"),
  @ac.b_2("taekwondo")
  TAEKWONDO("taekwondo"),
  @ac.b_2("pentathlon")
  PENTATHLON("pentathlon"),
  @ac.b_2("baseball")
  BASEBALL("baseball");

  /**
   * Each constant passes the same string as its annotation value. This can differ from name():
   * HEALTHSPORT gives "health_sport", so do not derive it from the constant name.
   */
  public final String serializedName;

  SportType(String serializedName){
    this.serializedName = serializedName;
  }
}
