/*
 * Adapts the generic profile view model to fencers. fillEditModel copies a loaded FencerProfile
 * into the form, and buildInput or buildUpdateRequest turn the form back into a request for the
 * player or the user endpoint. refreshProfile and updateProfile call the user repository and turn
 * a null result into an IllegalStateException. createPages fixes the screen's tabs.
 */
package app.profile

import app.api.model.FFEscrimePlayerInput
import app.api.model.HandSide
import app.calendar.FencerProfile
import app.calendar.Profile
import app.profile.edit.PersonalInfoFragment
import app.profile.edit.PracticeInfoFragment
import app.profile.edit.SportProfileFragment
import app.ui.util.FragmentPage
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.data.remote.requests.UpdateUserRequest
import data.repository.SummaryRepository
import data.repository.UserRepository
import profile.settings.ProfileSettingsFragment
import java.util.Calendar

/**
 * The fencer's profile screen: loads the FencerProfile of the current user and saves the edit
 * form through the player endpoint (players) or the user endpoint (others).
 */
class ProfileEditRepository(
    userRepository: UserRepository,
    summaryRepository: SummaryRepository
) : AbstractProfileViewModel<FencerProfile, FFEscrimePlayerInput, ProfileEditRepository.EditModel>(
    summaryRepository, userRepository
) {

    /**
     * The one form of the screen: firstName holds the landline and lastName the mobile number, as
     * the validity flags and the general page read them.
     */
    class EditModel : EditForm {
        override var firstName: String = ""
        override var lastName: String = ""
        override var email: String = ""
        var birthdate: Calendar? = null
        var nationality: String? = null
        var address: String? = null
        var zipCode: String? = null
        var city: String? = null
        var readOnly: Boolean = false
        var sportHistory: String? = null
        var scholarshipHistory: String? = null
        var shirtSize: String? = null
        var shortSize: String? = null
        var shoeSize: String? = null
        var title: String? = null
        var laterality: HandSide = HandSide.RIGHT
    }

    /**
     * This is a single instance, and createEditForm returns it on every call, so all users of the
     * form share and mutate the same object; fillEditModel overwrites its fields in place.
     */
    val emptyModel = EditModel()

    override fun createEditForm() = emptyModel

    override fun fillEditModel(editModel: EditModel, profile: FencerProfile) {
        // Null phone numbers and email become empty strings, so these three fields never hold
        // null.
        editModel.firstName = profile.landlineTel.orEmpty()
        editModel.lastName = profile.mobileTel.orEmpty()
        editModel.email = profile.email.orEmpty()
        editModel.birthdate = profile.birthDate
        editModel.nationality = profile.citizenship
        editModel.address = profile.address
        editModel.zipCode = profile.zipCode
        editModel.city = profile.city
        // A player's identity comes from the federation licence; only a non-player's birthdate and
        // nationality go to the user endpoint.
        editModel.readOnly = profile.playerId != null
        // Every player-info field stays null when the profile has no playerInfos.
        editModel.sportHistory = profile.playerInfos?.sportHistory
        editModel.scholarshipHistory = profile.playerInfos?.scholarshipHistory
        editModel.shirtSize = profile.playerInfos?.shirtSize
        editModel.shortSize = profile.playerInfos?.shortSize
        editModel.shoeSize = profile.playerInfos?.shoeSize
        // title holds the previous club, and buildInput sends it back at the same position.
        editModel.title = profile.playerInfos?.previousClub
        // The laterality is RIGHT when there is no federation data or it has no laterality.
        editModel.laterality = profile.ffescrimeData?.laterality ?: HandSide.RIGHT
    }

    /**
     * The profile is not read, so every profile gets the same four tabs in this order.
     */
    override fun createPages(profile: Profile) = listOf(
        FragmentPage(PersonalInfoFragment::class.java, R.string.profile_tab_personal),
        FragmentPage(SportProfileFragment::class.java, R.string.profile_tab_sport),
        FragmentPage(PracticeInfoFragment::class.java, R.string.profile_tab_practice),
        FragmentPage(ProfileSettingsFragment::class.java, R.string.profile_tab_settings)
    )

    /**
     * Callers get either a profile or an exception whose message names the user id.
     */
    override suspend fun refreshProfile(profile: Profile, onlyLicense: Boolean): FencerProfile =
        userRepository.getUser(onlyLicense) ?: throw IllegalStateException("No profile for ${profile.userId}")

    /**
     * A null result from the repository means the save failed and is raised as an exception.
     */
    override suspend fun updateProfile(input: FFEscrimePlayerInput): FencerProfile =
        userRepository.getUserByRole(input) ?: throw IllegalStateException("Profile not saved")

    /**
     * Weapons, licence number and medical certificate status come from the loaded playerCard, so
     * they are sent back unchanged. The form supplies laterality, contact data, nationality, sizes
     * and histories. The arguments are positional, so their order must match the
     * FFEscrimePlayerInput constructor: the mobile number (lastName) comes before the landline
     * (firstName).
     */
    override fun buildInput(editModel: EditModel, playerCard: FencerProfile, profile: Profile): FFEscrimePlayerInput {
        val fencing = playerCard.ffescrimeData
        return FFEscrimePlayerInput(
            fencing?.primaryWeapons,
            fencing?.secondaryPracticals,
            editModel.laterality,
            fencing?.licenceNumber,
            null,
            editModel.email,
            editModel.lastName,
            editModel.firstName,
            editModel.nationality,
            playerCard.playerInfos?.medicalCertificateStatus,
            editModel.title,
            editModel.shirtSize,
            editModel.shortSize,
            editModel.shoeSize,
            editModel.sportHistory,
            editModel.scholarshipHistory
        )
    }

    /**
     * The names come from playerCard and not from the form, so this request does not change them.
     * The phones map firstName to the home number and lastName to the mobile number, mirroring
     * fillEditModel.
     */
    override suspend fun buildUpdateRequest(editModel: EditModel, playerCard: FencerProfile, profile: Profile) =
        UpdateUserRequest(
            principal = profile.user.principal,
            familyName = playerCard.lastName,
            givenName = playerCard.firstName,
            dateOfBirth = editModel.birthdate,
            citizenship = editModel.nationality,
            email = editModel.email,
            locale = profile.user.locale,
            homePhoneNumber = editModel.firstName,
            mobilePhoneNumber = editModel.lastName
        )
}
