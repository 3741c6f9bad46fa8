/*
 * Holds a person's identity, contact, body and licence details as an Activity2, so code that takes
 * an Activity2 can accept a profile. The read-only overrides return the profile's own fields under
 * Activity2's property names; for example, id returns address and date returns birthDate. Equality
 * and hashing cover all twenty-two constructor fields, and toString prints them all.
 */
package app.calendar

import app.api.model.FencingData
import app.api.model.Gender
import app.api.model.NotificationChannel2
import app.api.model.PlayerInfo
import app.api.model.PlayerTeam
import java.util.Calendar

/**
 * teams is passed in directly as Activity2's override, while the other overrides below are getters
 * over other fields.
 */
class FencerProfile(
  val userId: String,
  val playerId: String?,
  val firstName: String?,
  val lastName: String?,
  val imageUrl: String,
  val playerInfos: PlayerInfo?,
  val address: String?,
  val zipCode: String?,
  val email: String?,
  val citizenship: String?,
  val mobileTel: String?,
  val landlineTel: String?,
  val city: String?,
  override val teams: Set<PlayerTeam>,
  val height: Int?,
  val weight: Int?,
  val birthDate: Calendar?,
  val birthPlace: String?,
  val bestContactOption: NotificationChannel2?,
  val gender: Gender?,
  val licenceNumbers: List<String>,
  val ffescrimeData: FencingData?
) : Activity2() {
  /**
   * Each override is a getter with no backing field, so it always returns the current value of the
   * field it reads.
   */
  override val id: String?
    get() = address

  override val date: Calendar?
    get() = birthDate

  override val questionnaireId: String?
    get() = zipCode

  override val title: String?
    get() = citizenship

  override val description: String?
    get() = city

  override val type: String?
    get() = email

  override val teamId: String?
    get() = firstName

  override val createdBy: String?
    get() = imageUrl

  override val name: String?
    get() = landlineTel

  override val label: String?
    get() = lastName

  /**
   * Returns the licence-number list itself, widened to a nullable type; the result is never null
   * because licenceNumbers is non-null.
   */
  override val imageUrls: List<String>?
    get() = licenceNumbers
  override val typeId: String?
    get() = mobileTel
  
  /**
   * Compares field by field. teams is a Set, so order does not matter. birthDate uses
   * Calendar.equals, which also checks calendar settings such as the time zone, so the same
   * instant in two zones counts as different.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FencerProfile) return false
    if (userId != other.userId) return false
    if (playerId != other.playerId) return false
    if (firstName != other.firstName) return false
    if (lastName != other.lastName) return false
    if (imageUrl != other.imageUrl) return false
    if (playerInfos != other.playerInfos) return false
    if (address != other.address) return false
    if (zipCode != other.zipCode) return false
    if (email != other.email) return false
    if (citizenship != other.citizenship) return false
    if (mobileTel != other.mobileTel) return false
    if (landlineTel != other.landlineTel) return false
    if (city != other.city) return false
    if (teams != other.teams) return false
    if (height != other.height) return false
    if (weight != other.weight) return false
    if (birthDate != other.birthDate) return false
    if (birthPlace != other.birthPlace) return false
    if (bestContactOption != other.bestContactOption) return false
    if (gender != other.gender) return false
    if (licenceNumbers != other.licenceNumbers) return false
    if (ffescrimeData != other.ffescrimeData) return false

    return true
  }

  /**
   * Mirrors equals: a null field adds 0, and the 31 multiplier with wrapping Int arithmetic mixes
   * the fields in declaration order.
   */
  override fun hashCode(): Int {
    var result = userId.hashCode()
    result = 31 * result + (playerId?.hashCode() ?: 0)
    result = 31 * result + (firstName?.hashCode() ?: 0)
    result = 31 * result + (lastName?.hashCode() ?: 0)
    result = 31 * result + imageUrl.hashCode()
    result = 31 * result + (playerInfos?.hashCode() ?: 0)
    result = 31 * result + (address?.hashCode() ?: 0)
    result = 31 * result + (zipCode?.hashCode() ?: 0)
    result = 31 * result + (email?.hashCode() ?: 0)
    result = 31 * result + (citizenship?.hashCode() ?: 0)
    result = 31 * result + (mobileTel?.hashCode() ?: 0)
    result = 31 * result + (landlineTel?.hashCode() ?: 0)
    result = 31 * result + (city?.hashCode() ?: 0)
    result = 31 * result + teams.hashCode()
    result = 31 * result + (height?.hashCode() ?: 0)
    result = 31 * result + (weight?.hashCode() ?: 0)
    result = 31 * result + (birthDate?.hashCode() ?: 0)
    result = 31 * result + (birthPlace?.hashCode() ?: 0)
    result = 31 * result + (bestContactOption?.hashCode() ?: 0)
    result = 31 * result + (gender?.hashCode() ?: 0)
    result = 31 * result + (licenceNumbers.hashCode())
    result = 31 * result + (ffescrimeData?.hashCode() ?: 0)
    return result
  }

  /**
   * Lists every field by name, including email, phone numbers and address, so the text carries
   * personal data wherever it is logged.
   */
  override fun toString(): String {
    return "EscrimePratiquantProfile(" +
      "userId=$userId, " +
      "playerId=$playerId, " +
      "firstName=$firstName, " +
      "lastName=$lastName, " +
      "imageUrl=$imageUrl, " +
      "playerInfos=$playerInfos, " +
      "address=$address, " +
      "zipCode=$zipCode, " +
      "email=$email, " +
      "citizenship=$citizenship, " +
      "mobileTel=$mobileTel, " +
      "landlineTel=$landlineTel, " +
      "city=$city, " +
      "teams=$teams, " +
      "height=$height, " +
      "weight=$weight, " +
      "birthDate=$birthDate, " +
      "birthPlace=$birthPlace, " +
      "bestContactOption=$bestContactOption, " +
      "gender=$gender, " +
      "licenceNumbers=$licenceNumbers, " +
      "ffescrimeData=$ffescrimeData)"
  }
}
