/*
 * Lists the media kinds a Gson payload may name; each SerializedName value sets the JSON string,
 * copied into serializedName for use in code.
 */
package app.api.model;

/**
* Type of media
*/
public enum MediaType {

  @com.google.gson.annotations.SerializedName("photo")
  PHOTO("photo"),
  @com.google.gson.annotations.SerializedName("video")
  VIDEO("video"),
  @com.google.gson.annotations.SerializedName("animated_gif")
  ANIMATEDGIF("animated_gif");

  public final String serializedName;

  MediaType(String serializedName){
    this.serializedName = serializedName;
  }
}
