/*
 * Holds one club record as Gson maps it to and from JSON, each field bound to the JSON key named
 * in its SerializedName annotation. Every field is a nullable wrapper or reference, so a key
 * missing from the JSON leaves null rather than false or 0. equals, hashCode and toString walk the
 * same twelve fields in the same order, so a new field must be added to all three and to the full
 * constructor.
 */
package app.api.model;

public class ClubDefinition {
  @com.google.gson.annotations.SerializedName("clubId")
  public String clubId;

  @com.google.gson.annotations.SerializedName("fullName")
  public String fullName;

  /**
   * Boolean rather than boolean, so three states exist: true, false and absent (null).
   */
  @com.google.gson.annotations.SerializedName("isFederal")
  public Boolean isFederal;

  @com.google.gson.annotations.SerializedName("currentSeasonId")
  public String currentSeasonId;

  @com.google.gson.annotations.SerializedName("seasonTypeId")
  public String seasonTypeId;

  @com.google.gson.annotations.SerializedName("logoUrl")
  public String logoUrl;

  @com.google.gson.annotations.SerializedName("phone")
  public String phone;

  @com.google.gson.annotations.SerializedName("mobile")
  public String mobile;

  @com.google.gson.annotations.SerializedName("stadium")
  public String stadium;

  @com.google.gson.annotations.SerializedName("countryId")
  public Integer countryId;

  @com.google.gson.annotations.SerializedName("officialClubId")
  public Integer officialClubId;

  /**
   * Nested object; equality and hashing of this class defer to Federation's own equals and
   * hashCode.
   */
  @com.google.gson.annotations.SerializedName("federation")
  public Federation federation;

  /**
   * Leaves every field null; Gson can create the object through this constructor before filling
   * fields from JSON.
   */
  public ClubDefinition() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals a ClubDefinition,
    // which keeps equals symmetric.
    if (o == null || ClubDefinition.class != o.getClass()) {
      return false;
    }
    ClubDefinition that = (ClubDefinition) o;
    // Each field is compared null-safely: two nulls match, one null fails, otherwise the field's
    // own equals decides; the && chain stops at the first mismatch, so differing clubId values
    // return false before fullName is read.
    return (this.clubId == null ? that.clubId == null : this.clubId.equals(that.clubId)) &&
        (this.fullName == null ? that.fullName == null : this.fullName.equals(that.fullName)) &&
        (this.isFederal == null ? that.isFederal == null : this.isFederal.equals(that.isFederal)) &&
        (this.currentSeasonId == null ? that.currentSeasonId == null : this.currentSeasonId.equals(that.currentSeasonId)) &&
        (this.seasonTypeId == null ? that.seasonTypeId == null : this.seasonTypeId.equals(that.seasonTypeId)) &&
        (this.logoUrl == null ? that.logoUrl == null : this.logoUrl.equals(that.logoUrl)) &&
        (this.phone == null ? that.phone == null : this.phone.equals(that.phone)) &&
        (this.mobile == null ? that.mobile == null : this.mobile.equals(that.mobile)) &&
        (this.stadium == null ? that.stadium == null : this.stadium.equals(that.stadium)) &&
        (this.countryId == null ? that.countryId == null : this.countryId.equals(that.countryId)) &&
        (this.officialClubId == null ? that.officialClubId == null : this.officialClubId.equals(that.officialClubId)) &&
        (this.federation == null ? that.federation == null : this.federation.equals(that.federation));
  }

  @Override
  public int hashCode() {
    // Combines field hashes in declaration order with multiplier 31, a null field adding 0; with
    // every field null the result is 0, and with only federation set it equals
    // federation.hashCode() because the earlier steps leave result at 0. The fields are public and
    // mutable, so changing one after the object is stored in a HashSet or used as a HashMap key
    // changes this value.
    int result = 0;
    result = 31 * result + (this.clubId == null ? 0: this.clubId.hashCode());
    result = 31 * result + (this.fullName == null ? 0: this.fullName.hashCode());
    result = 31 * result + (this.isFederal == null ? 0: this.isFederal.hashCode());
    result = 31 * result + (this.currentSeasonId == null ? 0: this.currentSeasonId.hashCode());
    result = 31 * result + (this.seasonTypeId == null ? 0: this.seasonTypeId.hashCode());
    result = 31 * result + (this.logoUrl == null ? 0: this.logoUrl.hashCode());
    result = 31 * result + (this.phone == null ? 0: this.phone.hashCode());
    result = 31 * result + (this.mobile == null ? 0: this.mobile.hashCode());
    result = 31 * result + (this.stadium == null ? 0: this.stadium.hashCode());
    result = 31 * result + (this.countryId == null ? 0: this.countryId.hashCode());
    result = 31 * result + (this.officialClubId == null ? 0: this.officialClubId.hashCode());
    result = 31 * result + (this.federation == null ? 0: this.federation.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Null fields print as the text null through string concatenation.
    return "ClubDefinition {" +
        "clubId=" + this.clubId +
        ", fullName=" + this.fullName +
        ", isFederal=" + this.isFederal +
        ", currentSeasonId=" + this.currentSeasonId +
        ", seasonTypeId=" + this.seasonTypeId +
        ", logoUrl=" + this.logoUrl +
        ", phone=" + this.phone +
        ", mobile=" + this.mobile +
        ", stadium=" + this.stadium +
        ", countryId=" + this.countryId +
        ", officialClubId=" + this.officialClubId +
        ", federation=" + this.federation +
        '}';
  }

  /**
   * Sets all twelve fields by position; six adjacent Strings from currentSeasonId to stadium and
   * the two Integers share types, so swapped arguments still compile.
   */
  public ClubDefinition(String clubId,
                        String fullName,
                        Boolean isFederal,
                        String currentSeasonId,
                        String seasonTypeId,
                        String logoUrl,
                        String phone,
                        String mobile,
                        String stadium,
                        Integer countryId,
                        Integer officialClubId,
                        Federation federation) {
    this.clubId = clubId;
    this.fullName = fullName;
    this.isFederal = isFederal;
    this.currentSeasonId = currentSeasonId;
    this.seasonTypeId = seasonTypeId;
    this.logoUrl = logoUrl;
    this.phone = phone;
    this.mobile = mobile;
    this.stadium = stadium;
    this.countryId = countryId;
    this.officialClubId = officialClubId;
    this.federation = federation;
  }
}
