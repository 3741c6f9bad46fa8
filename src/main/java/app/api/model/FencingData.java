/*
 * Carries fencing-specific profile data as Gson maps it, and gives it value equality, hashing and
 * a text form over its nine fields. The three methods and the all-args constructor list the fields
 * in the same order. equals and hashCode must keep covering the same set of fields so that equal
 * objects hash alike.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Set;

public class FencingData {

  @SerializedName("primaryWeapons")
  public Set<String> primaryWeapons;

  @SerializedName("secondaryPracticals")
  public Set<String> secondaryPracticals;

  @SerializedName("laterality")
  public HandSide laterality;

  @SerializedName("licenceNumber")
  public String licenceNumber;

  /**
   * Set equality for this field and for refereeDegrees depends on the equals and hashCode of the
   * degree types.
   */
  @SerializedName("teachingDegree")
  public Set<TeachingDegree> teachingDegree;

  @SerializedName("refereeDegrees")
  public Set<RefereeDegree> refereeDegrees;

  @SerializedName("accompanist")
  public Boolean accompanist;

  @SerializedName("upgrade")
  public String upgrade;

  /**
   * Elements are typed Object, so comparisons of this set rest on whatever equals and hashCode its
   * elements have.
   */
  @SerializedName("weaponLevel")
  public Set<Object> weaponLevel;

  /**
   * Leaves every field null, which Gson then fills from the matching JSON keys.
   */
  public FencingData() {}

  @Override
  public boolean equals(Object o) {

    if (this == o) return true;
    // An exact class match rejects subclasses, which keeps equals symmetric.
    if (o == null || FencingData.class != o.getClass()) return false;

    FencingData that = (FencingData) o;

    // Null-safe per field: both null counts as a match, and one null as a mismatch.
    if (this.primaryWeapons != null
        ? !this.primaryWeapons.equals(that.primaryWeapons)
        : that.primaryWeapons != null) return false;
    if (this.secondaryPracticals != null
        ? !this.secondaryPracticals.equals(that.secondaryPracticals)
        : that.secondaryPracticals != null) return false;
    if (this.laterality != null
        ? !this.laterality.equals(that.laterality)
        : that.laterality != null) return false;
    if (this.licenceNumber != null
        ? !this.licenceNumber.equals(that.licenceNumber)
        : that.licenceNumber != null) return false;
    if (this.teachingDegree != null
        ? !this.teachingDegree.equals(that.teachingDegree)
        : that.teachingDegree != null) return false;
    if (this.refereeDegrees != null
        ? !this.refereeDegrees.equals(that.refereeDegrees)
        : that.refereeDegrees != null) return false;
    if (this.accompanist != null
        ? !this.accompanist.equals(that.accompanist)
        : that.accompanist != null) return false;
    if (this.upgrade != null ? !this.upgrade.equals(that.upgrade) : that.upgrade != null)
      return false;
    return this.weaponLevel != null
        ? this.weaponLevel.equals(that.weaponLevel)
        : that.weaponLevel == null;
  }

  @Override
  public int hashCode() {
    // Uses the 31-multiplier fold in the same order as equals, with null adding 0. With only
    // accompanist set to true, Boolean hashes to 1231. The two trailing null fields then give 1231
    // * 31 = 38161 and 38161 * 31 = 1182991.
    int result = this.primaryWeapons != null ? this.primaryWeapons.hashCode() : 0;
    result = 31 * result + (this.secondaryPracticals != null ? this.secondaryPracticals.hashCode() : 0);
    result = 31 * result + (this.laterality != null ? this.laterality.hashCode() : 0);
    result = 31 * result + (this.licenceNumber != null ? this.licenceNumber.hashCode() : 0);
    result = 31 * result + (this.teachingDegree != null ? this.teachingDegree.hashCode() : 0);
    result = 31 * result + (this.refereeDegrees != null ? this.refereeDegrees.hashCode() : 0);
    result = 31 * result + (this.accompanist != null ? this.accompanist.hashCode() : 0);
    result = 31 * result + (this.upgrade != null ? this.upgrade.hashCode() : 0);
    result = 31 * result + (this.weaponLevel != null ? this.weaponLevel.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Output is labelled FFEscrimeData rather than with the class name, so search logs for that
    // label.
    return "FFEscrimeData {"
        + "primaryWeapons="
        + primaryWeapons
        + ", secondaryPracticals="
        + secondaryPracticals
        + ", laterality="
        + laterality
        + ", licenceNumber="
        + licenceNumber
        + ", teachingDegree="
        + teachingDegree
        + ", refereeDegrees="
        + refereeDegrees
        + ", accompanist="
        + accompanist
        + ", upgrade="
        + upgrade
        + ", weaponLevel="
        + weaponLevel
        + '}';
  }

  /**
   * Assigns the given sets as they are, so the caller and this object share them afterwards.
   */
  public FencingData(
      Set<String> primaryWeapons,
      Set<String> secondaryPracticals,
      HandSide laterality,
      String licenceNumber,
      Set<TeachingDegree> teachingDegree,
      Set<RefereeDegree> refereeDegrees,
      Boolean accompanist,
      String upgrade,
      Set<Object> weaponLevel) {
    this.primaryWeapons = primaryWeapons;
    this.secondaryPracticals = secondaryPracticals;
    this.laterality = laterality;
    this.licenceNumber = licenceNumber;
    this.teachingDegree = teachingDegree;
    this.refereeDegrees = refereeDegrees;
    this.accompanist = accompanist;
    this.upgrade = upgrade;
    this.weaponLevel = weaponLevel;
  }
}
