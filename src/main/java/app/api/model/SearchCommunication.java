/*
 * Represents one communication in search data: its id, author, Calendar date, text and attachment,
 * mapped by Gson to the annotated JSON keys. equals and hashCode combine all five fields and defer
 * to UserLightOutput, Calendar and AttachmentOutput for their parts, so those types' own equality
 * decides matches.
 */
package app.api.model;

import java.util.Calendar;

public class SearchCommunication {
  @com.google.gson.annotations.SerializedName("id")
  public String id;

  @com.google.gson.annotations.SerializedName("author")
  public UserLightOutput author;

  /**
   * Calendar.equals needs the same instant and the same calendar settings such as time zone, so
   * one moment held in two zones does not match.
   */
  @com.google.gson.annotations.SerializedName("date")
  public Calendar date;

  @com.google.gson.annotations.SerializedName("text")
  public String text;

  @com.google.gson.annotations.SerializedName("attachmentOutput")
  public AttachmentOutput attachmentOutput;

  public SearchCommunication() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || SearchCommunication.class != o.getClass()) {
      return false;
    }
    SearchCommunication that = (SearchCommunication) o;
    return (this.id == null ? that.id == null : this.id.equals(that.id)) &&
        (this.author == null ? that.author == null : this.author.equals(that.author)) &&
        (this.date == null ? that.date == null : this.date.equals(that.date)) &&
        (this.text == null ? that.text == null : this.text.equals(that.text)) &&
        (this.attachmentOutput == null ? that.attachmentOutput == null : this.attachmentOutput.equals(that.attachmentOutput));
  }

  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + (this.id == null ? 0: this.id.hashCode());
    result = 31 * result + (this.author == null ? 0: this.author.hashCode());
    result = 31 * result + (this.date == null ? 0: this.date.hashCode());
    result = 31 * result + (this.text == null ? 0: this.text.hashCode());
    // attachmentOutput is folded in last; with every field null the hash is 0.
    result = 31 * result + (this.attachmentOutput == null ? 0: this.attachmentOutput.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "SearchCommunicationOutput {" +
        "id=" + this.id +
        ", author=" + this.author +
        ", date=" + this.date +
        ", text=" + this.text +
        ", attachmentOutput=" + this.attachmentOutput +
        '}';
  }

  /**
   * Stores the references as given, so later changes to the passed Calendar or author object show
   * through this instance.
   */
  public SearchCommunication(String id,
                             UserLightOutput author,
                             Calendar date,
                             String text,
                             AttachmentOutput attachmentOutput) {
    this.id = id;
    this.author = author;
    this.date = date;
    this.text = text;
    this.attachmentOutput = attachmentOutput;
  }
}
