/*
 * Holds one expert record as Gson reads or writes it, and gives it value-based equality, hashing
 * and a readable dump over all eleven fields. equals, hashCode and toString each walk the same
 * fields in the same order. Any new field must go into all three and into the all-args
 * constructor, so that equal objects keep hashing alike.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Map;
import java.util.Set;

/**
 * JSON view of an expert. Each field maps to the key named in its SerializedName annotation. All
 * fields are public and may be null, so enabled and comingSoon have three states: true, false or
 * absent.
 */
public class ExpertOutput {

  @SerializedName("id")
  public String id;

  @SerializedName("firstname")
  public String firstname;

  @SerializedName("lastname")
  public String lastname;

  @SerializedName("enabled")
  public Boolean enabled;

  @SerializedName("comingSoon")
  public Boolean comingSoon;

  @SerializedName("sports")
  public Set<String> sports;

  @SerializedName("picture")
  public String picture;

  @SerializedName("presentation")
  public String presentation;

  @SerializedName("translations")
  public Map<String, Object> translations;

  @SerializedName("vocalMessageUrl")
  public String vocalMessageUrl;

  @SerializedName("courses")
  public Set<Object> courses;

  /**
   * Gson can build instances through this no-arg constructor and then fill the public fields by
   * reflection; until then every field is null.
   */
  public ExpertOutput() {}

  @Override
  public boolean equals(Object o) {

    if (this == o) return true;
    // Requires the exact same runtime class, so a subclass instance is never equal to an
    // ExpertOutput and equals stays symmetric.
    if (o == null || ExpertOutput.class != o.getClass()) return false;

    ExpertOutput that = (ExpertOutput) o;

    // Each check treats two nulls as equal and null against non-null as unequal. The sets and the
    // map compare by content, so element order in sports or courses does not matter.
    if (this.id != null ? !this.id.equals(that.id) : that.id != null) return false;
    if (this.firstname != null
        ? !this.firstname.equals(that.firstname)
        : that.firstname != null) return false;
    if (this.lastname != null ? !this.lastname.equals(that.lastname) : that.lastname != null)
      return false;
    if (this.enabled != null ? !this.enabled.equals(that.enabled) : that.enabled != null)
      return false;
    if (this.comingSoon != null
        ? !this.comingSoon.equals(that.comingSoon)
        : that.comingSoon != null) return false;
    if (this.sports != null ? !this.sports.equals(that.sports) : that.sports != null) return false;
    if (this.picture != null ? !this.picture.equals(that.picture) : that.picture != null)
      return false;
    if (this.presentation != null
        ? !this.presentation.equals(that.presentation)
        : that.presentation != null) return false;
    if (this.translations != null
        ? !this.translations.equals(that.translations)
        : that.translations != null) return false;
    if (this.vocalMessageUrl != null
        ? !this.vocalMessageUrl.equals(that.vocalMessageUrl)
        : that.vocalMessageUrl != null) return false;
    return this.courses != null ? this.courses.equals(that.courses) : that.courses == null;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the same order as equals, with each null field adding 0. For example,
    // with only vocalMessageUrl set to "a" the result is 97 * 31 = 3007. An empty courses set also
    // hashes to 0, so it collides with null even though the two are not equal. Int overflow simply
    // wraps around.
    int result = this.id != null ? this.id.hashCode() : 0;
    result = 31 * result + (this.firstname != null ? this.firstname.hashCode() : 0);
    result = 31 * result + (this.lastname != null ? this.lastname.hashCode() : 0);
    result = 31 * result + (this.enabled != null ? this.enabled.hashCode() : 0);
    result = 31 * result + (this.comingSoon != null ? this.comingSoon.hashCode() : 0);
    result = 31 * result + (this.sports != null ? this.sports.hashCode() : 0);
    result = 31 * result + (this.picture != null ? this.picture.hashCode() : 0);
    result = 31 * result + (this.presentation != null ? this.presentation.hashCode() : 0);
    result = 31 * result + (this.translations != null ? this.translations.hashCode() : 0);
    result = 31 * result + (this.vocalMessageUrl != null ? this.vocalMessageUrl.hashCode() : 0);
    result = 31 * result + (this.courses != null ? this.courses.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Null fields print as the word null, and the collections and the map print through their own
    // toString.
    return "ExpertOutput {"
        + "id="
        + id
        + ", firstname="
        + firstname
        + ", lastname="
        + lastname
        + ", enabled="
        + enabled
        + ", comingSoon="
        + comingSoon
        + ", sports="
        + sports
        + ", picture="
        + picture
        + ", presentation="
        + presentation
        + ", translations="
        + translations
        + ", vocalMessageUrl="
        + vocalMessageUrl
        + ", courses="
        + courses
        + '}';
  }

  /**
   * Stores the given references without copying them. Later changes to a passed set or map show
   * through this object and can change its hash while it sits in a hash-based collection.
   */
  public ExpertOutput(
      String id,
      String firstname,
      String lastname,
      Boolean enabled,
      Boolean comingSoon,
      Set<String> sports,
      String picture,
      String presentation,
      Map<String, Object> translations,
      String vocalMessageUrl,
      Set<Object> courses) {
    this.id = id;
    this.firstname = firstname;
    this.lastname = lastname;
    this.enabled = enabled;
    this.comingSoon = comingSoon;
    this.sports = sports;
    this.picture = picture;
    this.presentation = presentation;
    this.translations = translations;
    this.vocalMessageUrl = vocalMessageUrl;
    this.courses = courses;
  }
}
