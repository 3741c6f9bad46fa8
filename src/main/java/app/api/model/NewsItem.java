/*
 * Holds one news article as a Gson JSON model: title, date, url, a nested image object and
 * content, all null until set or read. Values come in through Gson or the constructor, and equals,
 * hashCode and toString cover the same five fields in the same order, so a field added to one must
 * be added to all three.
 */
package app.api.model;

import java.util.Calendar;
import java.util.Objects;

/**
 * The news item model
 */
public class NewsItem {

  /**
   * Title of news article
   */

  @com.google.gson.annotations.SerializedName("title")
  public String title = null;

  /**
   * Date of news article
   */

  @com.google.gson.annotations.SerializedName("date")
  public Calendar date = null;

  /**
   * URL of the news article
   */

  @com.google.gson.annotations.SerializedName("url")
  public String url = null;

  @com.google.gson.annotations.SerializedName("image")
  public NewsImage image = null;

  /**
   * Content of news article
   */

  @com.google.gson.annotations.SerializedName("content")
  public String content = null;

  public NewsItem() {
  }

  public NewsItem(String title, Calendar date, String url, NewsImage image, String content) {
    this.title = title;
    this.date = date;
    this.url = url;
    this.image = image;
    this.content = content;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || NewsItem.class != o.getClass()) {
      return false;
    }
    NewsItem newsItem = (NewsItem) o;
    // date is compared with Calendar.equals, which checks both the instant and calendar settings
    // such as time zone, so the same moment held in two zones makes two items unequal.
    return Objects.equals(this.title, newsItem.title) &&
        Objects.equals(this.date, newsItem.date) &&
        Objects.equals(this.url, newsItem.url) &&
        Objects.equals(this.image, newsItem.image) &&
        Objects.equals(this.content, newsItem.content);
  }

  @Override
  public int hashCode() {
    int result = title != null ? title.hashCode() : 0;
    result = 31 * result + (date != null ? date.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + (content != null ? content.hashCode() : 0);
    return result;
  }


  @Override
  public String toString()  {
    // Calendar's own toString dumps its full internal field state, so the date part of this output
    // is long rather than a short date string.
    return new StringBuilder("NewsItem {title=").append(title)
        .append(", date=").append(date)
        .append(", url=").append(url)
        .append(", image=").append(image)
        .append(", content=").append(content)
        .append('}').toString();
  }

}
