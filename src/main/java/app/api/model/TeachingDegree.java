/*
 * Pairs a mention string with a teaching degree string as a Gson data object; equality, hashing
 * and text form all cover just these two fields and accept null in either.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class TeachingDegree {

  public TeachingDegree() {
  }

  public TeachingDegree(
    String mention,
    String degree) {
    this.mention = mention;
    this.degree = degree;
  }

  @SerializedName("mention")
  public String mention = null;

  @SerializedName("degree")
  public String degree = null;


  /**
   * The exact-class check means a subclass instance never equals this one, and a null field
   * matches only null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || TeachingDegree.class != o.getClass()) {
      return false;
    }
    TeachingDegree teachingDegree = (TeachingDegree) o;
    return (mention != null ? mention.equals(teachingDegree.mention) : teachingDegree.mention == null) &&
      (degree != null ? degree.equals(teachingDegree.degree) : teachingDegree.degree == null);
  }

  /**
   * Uses the same 31-based fold: mention "a" with degree null yields 97 * 31 = 3007.
   */
  @Override
  public int hashCode() {
    int result = mention != null ? mention.hashCode() : 0;
    result = 31 * result + (degree != null ? degree.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EscrimeTeachingDegree {" +
      "mention=" + mention +
      ", degree=" + degree +
      '}';
  }
}
