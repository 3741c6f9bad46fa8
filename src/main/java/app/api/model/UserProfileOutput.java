/*
 * Carries a user's names, locale, principal, email and profile picture URL as a Gson data object
 * whose public fields start null and map to same-named JSON keys. The full constructor fills all
 * six fields, while the no-argument one leaves them for Gson to set. equals, hashCode and toString
 * go through the six fields in declaration order.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class UserProfileOutput {

  public UserProfileOutput() {
  }

  /**
   * All arguments are positional strings, so swapping firstName with lastName or email with
   * principal compiles without complaint; callers must follow declaration order.
   */
  public UserProfileOutput(
    String firstName,
    String lastName,
    String locale,
    String principal,
    String email,
    String profilePictureUrl) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.locale = locale;
    this.principal = principal;
    this.email = email;
    this.profilePictureUrl = profilePictureUrl;
  }

  /**
   * The first name.
   **/
  @SerializedName("firstName")
  public String firstName = null;

  /**
   * The last name.
   **/
  @SerializedName("lastName")
  public String lastName = null;

  @SerializedName("locale")
  public String locale = null;

  @SerializedName("principal")
  public String principal = null;

  @SerializedName("email")
  public String email = null;

  /**
   * The URL of the user profile picture.
   **/
  @SerializedName("profilePictureUrl")
  public String profilePictureUrl = null;


  /**
   * Equal only for the exact class with all six strings matching case-sensitively, as
   * String.equals does, so two profiles whose emails differ only in letter case are unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || UserProfileOutput.class != o.getClass()) {
      return false;
    }
    UserProfileOutput userProfileOutput = (UserProfileOutput) o;
    return (firstName != null ? firstName.equals(userProfileOutput.firstName) : userProfileOutput.firstName == null) &&
      (lastName != null ? lastName.equals(userProfileOutput.lastName) : userProfileOutput.lastName == null) &&
      (locale != null ? locale.equals(userProfileOutput.locale) : userProfileOutput.locale == null) &&
      (principal != null ? principal.equals(userProfileOutput.principal) : userProfileOutput.principal == null) &&
      (email != null ? email.equals(userProfileOutput.email) : userProfileOutput.email == null) &&
      (profilePictureUrl != null ? profilePictureUrl.equals(userProfileOutput.profilePictureUrl) : userProfileOutput.profilePictureUrl == null);
  }

  /**
   * Example: with only firstName "a" set, the result is 97 after the first field and 97 * 31^5 =
   * 2777027647 after the other five, which wraps in int to -1517939649; wraparound is harmless
   * because equal profiles still produce the same value.
   */
  @Override
  public int hashCode() {
    int result = firstName != null ? firstName.hashCode() : 0;
    result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
    result = 31 * result + (locale != null ? locale.hashCode() : 0);
    result = 31 * result + (principal != null ? principal.hashCode() : 0);
    result = 31 * result + (email != null ? email.hashCode() : 0);
    result = 31 * result + (profilePictureUrl != null ? profilePictureUrl.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserProfileOutput {" +
      "firstName=" + firstName +
      ", lastName=" + lastName +
      ", locale=" + locale +
      ", principal=" + principal +
      ", email=" + email +
      ", profilePictureUrl=" + profilePictureUrl +
      '}';
  }
}
