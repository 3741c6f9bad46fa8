/*
 * Holds a news item with a title, an optional date, a link, an optional image URL and body text,
 * and compares and hashes by those five values.
 */
package app.calendar

import java.util.Calendar

class News(val title: String, val date: Calendar?, val url: String, val imageUrl: String?, content: String) :
  Timestamped() {
  val content: String = content

  /**
   * viewCount is mutable and is left out of equals, hashCode and toString, so counting views never
   * changes an item's equality or hash.
   */
  var viewCount = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is News) return false
    if (title != other.title) return false
    if (date != other.date) return false
    if (url != other.url) return false
    if (imageUrl != other.imageUrl) return false
    if (content != other.content) return false
    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + (date?.hashCode() ?: 0)
    result = 31 * result + url.hashCode()
    result = 31 * result + (imageUrl?.hashCode() ?: 0)
    result = 31 * result + content.hashCode()
    return result
  }

  override fun toString() =
    "News(title=$title, date=$date, url=$url, imageUrl=$imageUrl, content=$content)"
}
