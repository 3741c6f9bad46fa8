/*
 * Wraps a single image url for a news item; that url alone decides equality and the hash.
 */
package app.api.model;

public class NewsImage {
  @com.google.gson.annotations.SerializedName("url")
  public String url;

  public NewsImage() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || NewsImage.class != o.getClass()) {
      return false;
    }
    NewsImage that = (NewsImage) o;
    return this.url == null ? that.url == null : this.url.equals(that.url);
  }

  @Override
  public int hashCode() {
    int result = 0;
    // With one field and result starting at 0, the hash is exactly url.hashCode(), or 0 when url
    // is null.
    result = 31 * result + (this.url == null ? 0: this.url.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "NewsImageFederal {" +
        "url=" + this.url +
        '}';
  }

  public NewsImage(String url) {
    this.url = url;
  }
}
