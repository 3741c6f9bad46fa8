/*
 * Carries one player's user and player data as a Gson data object: every field is public, starts
 * null and is bound to the JSON key of the same name by its annotation. The no-argument
 * constructor lets Gson create an instance and fill the fields by reflection, while the full
 * constructor lets code build one directly. equals, hashCode and toString all walk the same
 * twenty-one fields in the same order, so a field added to the class needs a line in each of them
 * to keep equal objects hashing alike.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Calendar;
import java.util.Set;

public class PlayerOutput {

  public PlayerOutput() {
  }

  /**
   * Assigns every argument to the field of the same name without checks, so null stays null and
   * the passed Set and Calendar references are shared with the caller; argument order follows
   * field declaration order.
   */
  public PlayerOutput(
    String userId,
    String principal,
    String firstName,
    String lastName,
    String locale,
    UserProfile2 userProfile,
    String address,
    String zipCode,
    String city,
    Boolean hasProfilePicture,
    Calendar lastLogin,
    String playerId,
    PlayerInfo playerInfo,
    Set<PlayerTeam> teams,
    Set<Object> extraContacts,
    Boolean international,
    ActivationStatus playerApplicationStatus,
    Integer height,
    Integer weight,
    IndividualPlayerAdditionalData additionalData,
    FencingData ffescrimeData) {
    this.userId = userId;
    this.principal = principal;
    this.firstName = firstName;
    this.lastName = lastName;
    this.locale = locale;
    this.userProfile = userProfile;
    this.address = address;
    this.zipCode = zipCode;
    this.city = city;
    this.hasProfilePicture = hasProfilePicture;
    this.lastLogin = lastLogin;
    this.playerId = playerId;
    this.playerInfo = playerInfo;
    this.teams = teams;
    this.extraContacts = extraContacts;
    this.international = international;
    this.playerApplicationStatus = playerApplicationStatus;
    this.height = height;
    this.weight = weight;
    this.additionalData = additionalData;
    this.ffescrimeData = ffescrimeData;
  }

  @SerializedName("userId")
  public String userId = null;

  @SerializedName("principal")
  public String principal = null;

  /**
   * The first name of the user.
   **/
  @SerializedName("firstName")
  public String firstName = null;

  /**
   * The last name of the user.
   **/
  @SerializedName("lastName")
  public String lastName = null;

  @SerializedName("locale")
  public String locale = null;

  /**
   * Nested profile object; equality and hashing of this class depend on UserProfile2's own equals
   * and hashCode.
   */
  @SerializedName("userProfile")
  public UserProfile2 userProfile = null;

  @SerializedName("address")
  public String address = null;

  /**
   * The zip code of the user.
   **/
  @SerializedName("zipCode")
  public String zipCode = null;

  /**
   * The city of the user.
   **/
  @SerializedName("city")
  public String city = null;

  /**
   * The flag indicating whether this user has a profile picture.
   **/
  @SerializedName("hasProfilePicture")
  public Boolean hasProfilePicture = null;

  /**
   * The last login date for this user.
   **/
  @SerializedName("lastLogin")
  public Calendar lastLogin = null;

  @SerializedName("playerId")
  public String playerId = null;

  @SerializedName("playerInfo")
  public PlayerInfo playerInfo = null;

  /**
   * As a Set, team membership comparison ignores order but relies on PlayerTeam's equals and
   * hashCode to find matching elements.
   */
  @SerializedName("teams")
  public Set<PlayerTeam> teams = null;

  /**
   * Typed as Set<Object>, so Gson fills it with its default types for untyped JSON (maps, lists,
   * strings, numbers, booleans) rather than a model class.
   */
  @SerializedName("extraContacts")
  public Set<Object> extraContacts = null;

  /**
   * Boolean wrapper, so a missing value stays null and is distinct from false.
   */
  @SerializedName("international")
  public Boolean international = null;

  @SerializedName("playerApplicationStatus")
  public ActivationStatus playerApplicationStatus = null;

  /**
   * Integer rather than int, so an absent height stays null instead of becoming 0.
   */
  @SerializedName("height")
  public Integer height = null;

  @SerializedName("weight")
  public Integer weight = null;

  @SerializedName("additionalData")
  public IndividualPlayerAdditionalData additionalData = null;

  @SerializedName("ffescrimeData")
  public FencingData ffescrimeData = null;


  /**
   * Requires the exact class, so a subclass instance never compares equal; each field pair matches
   * when both are null or the left value's equals accepts the right, and the && chain stops at the
   * first mismatch. Calendar.equals also compares time zone and calendar settings, so two
   * lastLogin values at the same instant in different zones make the objects unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || PlayerOutput.class != o.getClass()) {
      return false;
    }
    PlayerOutput playerOutput = (PlayerOutput) o;
    return (userId != null ? userId.equals(playerOutput.userId) : playerOutput.userId == null) &&
      (principal != null ? principal.equals(playerOutput.principal) : playerOutput.principal == null) &&
      (firstName != null ? firstName.equals(playerOutput.firstName) : playerOutput.firstName == null) &&
      (lastName != null ? lastName.equals(playerOutput.lastName) : playerOutput.lastName == null) &&
      (locale != null ? locale.equals(playerOutput.locale) : playerOutput.locale == null) &&
      (userProfile != null ? userProfile.equals(playerOutput.userProfile) : playerOutput.userProfile == null) &&
      (address != null ? address.equals(playerOutput.address) : playerOutput.address == null) &&
      (zipCode != null ? zipCode.equals(playerOutput.zipCode) : playerOutput.zipCode == null) &&
      (city != null ? city.equals(playerOutput.city) : playerOutput.city == null) &&
      (hasProfilePicture != null ? hasProfilePicture.equals(playerOutput.hasProfilePicture) : playerOutput.hasProfilePicture == null) &&
      (lastLogin != null ? lastLogin.equals(playerOutput.lastLogin) : playerOutput.lastLogin == null) &&
      (playerId != null ? playerId.equals(playerOutput.playerId) : playerOutput.playerId == null) &&
      (playerInfo != null ? playerInfo.equals(playerOutput.playerInfo) : playerOutput.playerInfo == null) &&
      (teams != null ? teams.equals(playerOutput.teams) : playerOutput.teams == null) &&
      (extraContacts != null ? extraContacts.equals(playerOutput.extraContacts) : playerOutput.extraContacts == null) &&
      (international != null ? international.equals(playerOutput.international) : playerOutput.international == null) &&
      (playerApplicationStatus != null ? playerApplicationStatus.equals(playerOutput.playerApplicationStatus) : playerOutput.playerApplicationStatus == null) &&
      (height != null ? height.equals(playerOutput.height) : playerOutput.height == null) &&
      (weight != null ? weight.equals(playerOutput.weight) : playerOutput.weight == null) &&
      (additionalData != null ? additionalData.equals(playerOutput.additionalData) : playerOutput.additionalData == null) &&
      (ffescrimeData != null ? ffescrimeData.equals(playerOutput.ffescrimeData) : playerOutput.ffescrimeData == null);
  }

  /**
   * Folds the fields in equals order as result = 31 * result + fieldHash, with null counting as 0
   * and int overflow wrapping silently. For example, userId "a" with everything else null gives 97
   * after the first field, then that value is multiplied by 31 once for each of the twenty
   * remaining fields. Changing any field changes the hash, so an instance should not be modified
   * while it sits in a hash-based collection.
   */
  @Override
  public int hashCode() {
    int result = userId != null ? userId.hashCode() : 0;
    result = 31 * result + (principal != null ? principal.hashCode() : 0);
    result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
    result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
    result = 31 * result + (locale != null ? locale.hashCode() : 0);
    result = 31 * result + (userProfile != null ? userProfile.hashCode() : 0);
    result = 31 * result + (address != null ? address.hashCode() : 0);
    result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
    result = 31 * result + (city != null ? city.hashCode() : 0);
    result = 31 * result + (hasProfilePicture != null ? hasProfilePicture.hashCode() : 0);
    result = 31 * result + (lastLogin != null ? lastLogin.hashCode() : 0);
    result = 31 * result + (playerId != null ? playerId.hashCode() : 0);
    result = 31 * result + (playerInfo != null ? playerInfo.hashCode() : 0);
    result = 31 * result + (teams != null ? teams.hashCode() : 0);
    result = 31 * result + (extraContacts != null ? extraContacts.hashCode() : 0);
    result = 31 * result + (international != null ? international.hashCode() : 0);
    result = 31 * result + (playerApplicationStatus != null ? playerApplicationStatus.hashCode() : 0);
    result = 31 * result + (height != null ? height.hashCode() : 0);
    result = 31 * result + (weight != null ? weight.hashCode() : 0);
    result = 31 * result + (additionalData != null ? additionalData.hashCode() : 0);
    result = 31 * result + (ffescrimeData != null ? ffescrimeData.hashCode() : 0);
    return result;
  }

  /**
   * Concatenates every field, printing null as the text null and nested objects through their own
   * toString; the result includes names, address and login time, so it carries personal data
   * wherever it is logged.
   */
  @Override
  public String toString() {
    return "EscrimePlayerOutput {" +
      "userId=" + userId +
      ", principal=" + principal +
      ", firstName=" + firstName +
      ", lastName=" + lastName +
      ", locale=" + locale +
      ", userProfile=" + userProfile +
      ", address=" + address +
      ", zipCode=" + zipCode +
      ", city=" + city +
      ", hasProfilePicture=" + hasProfilePicture +
      ", lastLogin=" + lastLogin +
      ", playerId=" + playerId +
      ", playerInfo=" + playerInfo +
      ", teams=" + teams +
      ", extraContacts=" + extraContacts +
      ", international=" + international +
      ", playerApplicationStatus=" + playerApplicationStatus +
      ", height=" + height +
      ", weight=" + weight +
      ", additionalData=" + additionalData +
      ", ffescrimeData=" + ffescrimeData +
      '}';
  }
}
