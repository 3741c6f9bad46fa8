/*
 * Models one player's membership in a team as Gson maps it, with value equality, hashing and a
 * text form across its seven fields, any of which may be null. equals and hashCode cover the same
 * fields, so any field added must go into both.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Calendar;

public class PlayerTeam {

  @SerializedName("teamId")
  public String teamId;

  @SerializedName("teamName")
  public String teamName;

  @SerializedName("clubName")
  public String clubName;

  @SerializedName("captain")
  public Boolean captain;

  @SerializedName("shirtNumber")
  public Integer shirtNumber;

  /**
   * Calendar equality compares the time zone and calendar settings as well as the instant. Two
   * values for the same moment can therefore still make records unequal.
   */
  @SerializedName("dateArrivalInClub")
  public Calendar dateArrivalInClub;

  @SerializedName("isTransferred")
  public Boolean isTransferred;

  public PlayerTeam() {}

  @Override
  public boolean equals(Object o) {

    if (this == o) return true;
    // Only an exact PlayerTeam matches; subclasses never do.
    if (o == null || PlayerTeam.class != o.getClass()) return false;

    PlayerTeam that = (PlayerTeam) o;

    if (this.teamId != null ? !this.teamId.equals(that.teamId) : that.teamId != null) return false;
    if (this.teamName != null
        ? !this.teamName.equals(that.teamName)
        : that.teamName != null) return false;
    if (this.clubName != null
        ? !this.clubName.equals(that.clubName)
        : that.clubName != null) return false;
    if (this.captain != null ? !this.captain.equals(that.captain) : that.captain != null)
      return false;
    // Integer.equals compares values, so large shirt numbers match correctly where == on boxed
    // values could fail.
    if (this.shirtNumber != null
        ? !this.shirtNumber.equals(that.shirtNumber)
        : that.shirtNumber != null) return false;
    if (this.dateArrivalInClub != null
        ? !this.dateArrivalInClub.equals(that.dateArrivalInClub)
        : that.dateArrivalInClub != null) return false;
    return this.isTransferred != null
        ? this.isTransferred.equals(that.isTransferred)
        : that.isTransferred == null;
  }

  @Override
  public int hashCode() {
    // With only isTransferred set to true, the null fields before it keep the result at 0 and
    // Boolean.TRUE adds 1231, giving 1231.
    int result = this.teamId != null ? this.teamId.hashCode() : 0;
    result = 31 * result + (this.teamName != null ? this.teamName.hashCode() : 0);
    result = 31 * result + (this.clubName != null ? this.clubName.hashCode() : 0);
    result = 31 * result + (this.captain != null ? this.captain.hashCode() : 0);
    result = 31 * result + (this.shirtNumber != null ? this.shirtNumber.hashCode() : 0);
    result = 31 * result + (this.dateArrivalInClub != null ? this.dateArrivalInClub.hashCode() : 0);
    result = 31 * result + (this.isTransferred != null ? this.isTransferred.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlayerTeam {"
        + "teamId="
        + teamId
        + ", teamName="
        + teamName
        + ", clubName="
        + clubName
        + ", captain="
        + captain
        + ", shirtNumber="
        + shirtNumber
        + ", dateArrivalInClub="
        + dateArrivalInClub
        + ", isTransferred="
        + isTransferred
        + '}';
  }

  /**
   * Keeps the given Calendar reference itself, so changing that Calendar later alters this
   * record's equality and hash.
   */
  public PlayerTeam(
      String teamId,
      String teamName,
      String clubName,
      Boolean captain,
      Integer shirtNumber,
      Calendar dateArrivalInClub,
      Boolean isTransferred) {
    this.teamId = teamId;
    this.teamName = teamName;
    this.clubName = clubName;
    this.captain = captain;
    this.shirtNumber = shirtNumber;
    this.dateArrivalInClub = dateArrivalInClub;
    this.isTransferred = isTransferred;
  }
}
