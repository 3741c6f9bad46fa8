/*
 * Describes one media item by its MediaType, id and url as a Gson JSON model, with null meaning
 * the key was absent. equals and hashCode both use type, id and url in that order, so they stay
 * consistent.
 */
package app.api.model;

import java.util.Objects;

/**
 * The news item twitter media model
 */
public class TwitterMedia {

  /**
   * Type of media
   */

  @com.google.gson.annotations.SerializedName("type")
  public MediaType type = null;

  /**
   * Id of the media
   */

  @com.google.gson.annotations.SerializedName("id")
  public String id = null;

  /**
   * URL of the media
   */

  @com.google.gson.annotations.SerializedName("url")
  public String url = null;

  public TwitterMedia() {
  }

  public TwitterMedia(MediaType type, String id, String url) {
    this.type = type;
    this.id = id;
    this.url = url;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || TwitterMedia.class != o.getClass()) {
      return false;
    }
    TwitterMedia newsMediasTwitter = (TwitterMedia) o;
    return Objects.equals(this.type, newsMediasTwitter.type) &&
        Objects.equals(this.id, newsMediasTwitter.id) &&
        Objects.equals(this.url, newsMediasTwitter.url);
  }

  @Override
  public int hashCode() {
    // type is an enum, whose hashCode is the identity hash and can differ between JVM runs, so
    // hash codes of this class change from run to run and should not be stored.
    int result = type != null ? type.hashCode() : 0;
    result = 31 * result + (id != null ? id.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    return result;
  }


  @Override
  public String toString()  {
    return new StringBuilder("NewsMediasTwitter {type=").append(type)
        .append(", id=").append(id)
        .append(", url=").append(url)
        .append('}').toString();
  }

}
