/*
 * Describes a season with an id, a name, a season-type string and four Calendar bounds, a start
 * and end plus an extended start and end, as Gson maps them from the annotated JSON keys. All
 * seven fields take part in equals, hashCode and toString in declaration order. The dates are
 * stored as given, with no ordering enforced between them.
 */
package app.api.model;

import java.util.Calendar;

public class Season {
  @com.google.gson.annotations.SerializedName("id")
  public String id;

  @com.google.gson.annotations.SerializedName("name")
  public String name;

  /**
   * A plain String, so any value the JSON carries is accepted and compared case-sensitively.
   */
  @com.google.gson.annotations.SerializedName("seasonType")
  public String seasonType;

  @com.google.gson.annotations.SerializedName("startDate")
  public Calendar startDate;

  @com.google.gson.annotations.SerializedName("endDate")
  public Calendar endDate;

  @com.google.gson.annotations.SerializedName("extendedStartDate")
  public Calendar extendedStartDate;

  @com.google.gson.annotations.SerializedName("extendedEndDate")
  public Calendar extendedEndDate;

  public Season() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || Season.class != o.getClass()) {
      return false;
    }
    Season that = (Season) o;
    // The four Calendar fields compare through Calendar.equals, which needs both the same instant
    // and the same calendar settings, so equal instants in different time zones make two seasons
    // unequal.
    return (this.id == null ? that.id == null : this.id.equals(that.id)) &&
        (this.name == null ? that.name == null : this.name.equals(that.name)) &&
        (this.seasonType == null ? that.seasonType == null : this.seasonType.equals(that.seasonType)) &&
        (this.startDate == null ? that.startDate == null : this.startDate.equals(that.startDate)) &&
        (this.endDate == null ? that.endDate == null : this.endDate.equals(that.endDate)) &&
        (this.extendedStartDate == null ? that.extendedStartDate == null : this.extendedStartDate.equals(that.extendedStartDate)) &&
        (this.extendedEndDate == null ? that.extendedEndDate == null : this.extendedEndDate.equals(that.extendedEndDate));
  }

  @Override
  public int hashCode() {
    // Combines the seven field hashes with multiplier 31 in declaration order, int overflow
    // wrapping; a null field adds 0, so a season with only id set hashes to id.hashCode()
    // multiplied by 31 six times.
    int result = 0;
    result = 31 * result + (this.id == null ? 0: this.id.hashCode());
    result = 31 * result + (this.name == null ? 0: this.name.hashCode());
    result = 31 * result + (this.seasonType == null ? 0: this.seasonType.hashCode());
    result = 31 * result + (this.startDate == null ? 0: this.startDate.hashCode());
    result = 31 * result + (this.endDate == null ? 0: this.endDate.hashCode());
    result = 31 * result + (this.extendedStartDate == null ? 0: this.extendedStartDate.hashCode());
    result = 31 * result + (this.extendedEndDate == null ? 0: this.extendedEndDate.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "Season {" +
        "id=" + this.id +
        ", name=" + this.name +
        ", seasonType=" + this.seasonType +
        ", startDate=" + this.startDate +
        ", endDate=" + this.endDate +
        ", extendedStartDate=" + this.extendedStartDate +
        ", extendedEndDate=" + this.extendedEndDate +
        '}';
  }

  /**
   * Keeps the Calendar references passed in, so changing one of those Calendars later also changes
   * this season's equality and hash.
   */
  public Season(String id,
                String name,
                String seasonType,
                Calendar startDate,
                Calendar endDate,
                Calendar extendedStartDate,
                Calendar extendedEndDate) {
    this.id = id;
    this.name = name;
    this.seasonType = seasonType;
    this.startDate = startDate;
    this.endDate = endDate;
    this.extendedStartDate = extendedStartDate;
    this.extendedEndDate = extendedEndDate;
  }
}
