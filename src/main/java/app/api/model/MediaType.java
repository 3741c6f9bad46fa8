package app.api.model;

/**
* Type of media
*/
public enum MediaType {

  @ac.b_2("photo")
  PHOTO("photo"),
  @ac.b_2("video")
  VIDEO("video"),
  @ac.b_2("animated_gif")
  ANIMATEDGIF("animated_gif");

  /**
   * ANIMATEDGIF maps to "animated_gif", so name() cannot replace this.
   */
  public final String serializedName;

  MediaType(String serializedName){
    this.serializedName = serializedName;
  }
}
