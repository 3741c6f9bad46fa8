/*
 * Keeps the profile screen's state in LiveData for the fragment and runs loads and saves in
 * viewModelScope. loadProfileData fetches the summary, publishes it, then asks the subclass to
 * refresh the typed profile. onEditPressed validates the form, then saves through either
 * updateProfile or the user repository. A failed load moves the state to Closed and a failed save
 * moves it to Error; both are sent to Crashlytics unless the exception is a SilentException.
 * Subclasses fix the profile type, the update input and the edit form, and they build the pages.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.Activity2
import app.calendar.Profile
import app.ui.util.Constants
import app.ui.util.FragmentPage
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.data.remote.requests.UpdateUserRequest
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.SummaryRepository
import data.repository.UserRepository

abstract class AbstractProfileViewModel<Entity: Activity2,
        Input,
        EditModel: AbstractProfileViewModel.EditForm>(
    val summaryRepository: SummaryRepository, val userRepository: UserRepository
) : ViewModel() {

    interface EditForm {
        var firstName: String
        var lastName: String
        var email: String
    }

    /**
     * Loaded carries the summary Profile, not the typed Entity; only a failed load sets Closed.
     */
    sealed class ProfileViewState {
        object Idle : ProfileViewState()
        object Saving: ProfileViewState()
        object Error: ProfileViewState()
        data class Loaded(val profile: Profile) : ProfileViewState() {
            /**
             * This replaces the data class toString, so logs show the label Base instead of
             * Loaded.
             */
            override fun toString() = "Base(profile=$profile)"
        }
        object Closed: ProfileViewState()
    }

    abstract fun fillEditModel(editModel: EditModel, profile: Entity)

    abstract fun createEditForm(): EditModel

    abstract fun createPages(profile: Profile): List<FragmentPage>

    abstract suspend fun refreshProfile(profile: Profile, onlyLicense: Boolean): Entity
    abstract suspend fun updateProfile(input: Input): Entity
    abstract fun buildInput(
        editModel: EditModel,
        playerCard: Entity,
        profile: Profile,
    ) : Input

    abstract suspend fun buildUpdateRequest(
        editModel: EditModel,
        playerCard: Entity,
        profile: Profile
    ): UpdateUserRequest

    val state = MutableLiveData<ProfileViewState>(ProfileViewState.Idle)
    val loadedProfile = MutableLiveData<Entity>()
    /**
     * Void has no instances, so these events fire with a null value; the event itself is the
     * signal.
     */
    val editRequestEvent = SingleLiveEvent<Void>()
    val editDoneEvent = SingleLiveEvent<Void>()

    val validator = PhoneValidators()
    val emailValid = MutableLiveData<Boolean>()
    val firstNameValid = MutableLiveData<Boolean>()
    val lastNameValid = MutableLiveData<Boolean>()

    //region Summary
    val loadedUser = MutableLiveData<Profile>()
    //endregion

    fun loadProfileData() {
        viewModelScope.launchSafe(this::handleLoadProfileDataExceptions) {
            state.value = ProfileViewState.Idle
            // A null summary throws an IllegalStateException, which is not a SilentException, so
            // the load ends in Closed and the error is reported.
            val summary = summaryRepository.fetchSummary(false) ?: throw IllegalStateException("No profile summary")
            // The user is published before the profile refresh, so if refreshProfile fails,
            // loadedUser stays set while the state turns Closed.
            loadedUser.value = summary
            val profile = refreshProfile(summary, false)
            loadedProfile.value = profile
            state.value = ProfileViewState.Loaded(summary)
        }
    }

    //region Edit Profile Data
    fun onEditRequest() {
        val editModel = createEditForm()
        fillEditModel(editModel, loadedProfile.value ?: throw IllegalStateException("Cannot edit if there is no loaded profile"))
    }

    fun onEditPressed() {
        viewModelScope.launchSafe(this::handleEditExceptions) {
            val editModel = createEditForm()
            val validFirstName = validator.phoneRegex.value.matches(editModel.lastName)
            val validLastName = validator.phoneRegex.value.matches(editModel.firstName)
            val validEmail = Constants.emailRegex.matches(editModel.email)

            // All three flags are published before the check, so the form can mark each field even
            // when the save goes ahead.
            firstNameValid.value = validFirstName
            lastNameValid.value = validLastName
            emailValid.value = validEmail

            if(validFirstName && validLastName && validEmail) {
                state.value = ProfileViewState.Saving
                val playerCard = loadedProfile.value ?: throw IllegalStateException("Cannot edit if there is no loaded profile")
                val profile = loadedUser.value ?: throw IllegalStateException("Cannot edit if there is no loaded user profile")
                // If the profile has a player, the save goes through the subclass's updateProfile,
                // and its result becomes the loaded profile. Otherwise the user repository is
                // updated and refreshProfile is called with onlyLicense set to true.
                if(profile.player != null) {
                    loadedProfile.value = updateProfile(
                        buildInput(createEditForm(), playerCard, profile)
                    )
                } else {
                    val request = buildUpdateRequest(createEditForm(), playerCard, profile)
                    userRepository.updateUser(request)
                    loadedProfile.value = refreshProfile(profile, true)
                }
                // Loaded keeps the user summary that was read before the save; it is not fetched
                // again.
                state.value = ProfileViewState.Loaded(profile)
                editDoneEvent.value = null
            } else {
                // Invalid input sets Error without calling any repository.
                state.value = ProfileViewState.Error
            }
        }
    }
    //endregion Edit Profile Data

    fun handleLoadProfileDataExceptions(e: Throwable) {
        state.value = ProfileViewState.Closed
        if(e !is SilentException) {
            // hand the exception to the crash reporter
            Firebase.crashlytics.recordException(e)
        }
    }

    fun handleEditExceptions(e: Throwable) {
        // Fires editRequestEvent, which the fragment answers with the error_general message.
        // Error brings back the save and close FABs and the edit form as the user left it.
        editRequestEvent.value = null
        state.value = ProfileViewState.Error
        if(e !is SilentException) {
            // hand the exception to the crash reporter
            Firebase.crashlytics.recordException(e)
        }
    }
}
