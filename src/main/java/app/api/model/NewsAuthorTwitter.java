/*
 * Holds the social-account details attached to a news author, display name, account name, profile
 * url and avatar url, as Gson maps them from the annotated JSON keys. All four fields are Strings
 * and take part in equals, hashCode and toString.
 */
package app.api.model;

public class NewsAuthorTwitter {
  @com.google.gson.annotations.SerializedName("name")
  public String name;

  @com.google.gson.annotations.SerializedName("accountName")
  public String accountName;

  @com.google.gson.annotations.SerializedName("url")
  public String url;

  @com.google.gson.annotations.SerializedName("avatarUrl")
  public String avatarUrl;

  public NewsAuthorTwitter() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || NewsAuthorTwitter.class != o.getClass()) {
      return false;
    }
    NewsAuthorTwitter that = (NewsAuthorTwitter) o;
    // Compares the four strings null-safely and case-sensitively through String.equals, so
    // accountName values differing only in letter case do not match.
    return (this.name == null ? that.name == null : this.name.equals(that.name)) &&
        (this.accountName == null ? that.accountName == null : this.accountName.equals(that.accountName)) &&
        (this.url == null ? that.url == null : this.url.equals(that.url)) &&
        (this.avatarUrl == null ? that.avatarUrl == null : this.avatarUrl.equals(that.avatarUrl));
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + (this.name == null ? 0: this.name.hashCode());
    result = 31 * result + (this.accountName == null ? 0: this.accountName.hashCode());
    result = 31 * result + (this.url == null ? 0: this.url.hashCode());
    result = 31 * result + (this.avatarUrl == null ? 0: this.avatarUrl.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "NewsAuthorTwitter {" +
        "name=" + this.name +
        ", accountName=" + this.accountName +
        ", url=" + this.url +
        ", avatarUrl=" + this.avatarUrl +
        '}';
  }

  /**
   * All four parameters are Strings, so callers must keep the order name, accountName, url,
   * avatarUrl; swapped arguments still compile.
   */
  public NewsAuthorTwitter(String name,
                           String accountName,
                           String url,
                           String avatarUrl) {
    this.name = name;
    this.accountName = accountName;
    this.url = url;
    this.avatarUrl = avatarUrl;
  }
}
