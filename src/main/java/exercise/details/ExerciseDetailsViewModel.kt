/*
 * Holds the state of an exercise details screen as three LiveData streams: the overall UiState,
 * and whether the exercise is favorite or liked. Each entry point launches its work through
 * launchSafe on viewModelScope. Both initialize overloads and refresh end in onInitialize, which
 * posts a Loaded state and then fetches the id lists in a second, separately guarded coroutine.
 * Failures of the main load go to handleExceptions and turn the state to Error.
 */
package exercise.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.model.AppEdition
import app.calendar.Exercise
import app.model.AccountType
import app.ui.util.CrashReporter
import app.ui.util.launchSafe
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.AuthTokenStore
import data.repository.ExerciseRepository
import kotlinx.coroutines.async

class ExerciseDetailsViewModel constructor(
    val exerciseDataSource: ExerciseRepository,
    private val stateDataSource: AuthTokenStore,
    product: AppEdition,
    private val allowModifications: Boolean) : ViewModel() {
    /**
     * Both initialize overloads share this flag, so whichever runs first blocks the other for the
     * life of the view model; refresh never checks it.
     */
    private var initialized: Boolean = false

    private val _favorite: MutableLiveData<Boolean> = MutableLiveData()
    val favorite: LiveData<Boolean> = _favorite

    private val _liked: MutableLiveData<Boolean> = MutableLiveData()
    val liked: LiveData<Boolean> = _liked

    private val _state: MutableLiveData<UiState> = MutableLiveData()
    val state: LiveData<UiState> = _state

    /**
     * Runs once per view model; a recreated view keeps the state already loaded.
     */
    fun initialize(exercise: Exercise) {
        if (initialized) return
        initialized = true
        launchSafe(viewModelScope, HandleExceptionsRef(this)) {
            OnInitializeCoroutine(this@ExerciseDetailsViewModel, exercise).invoke()
        }
    }

    fun initialize(exerciseId: String) {
        if (initialized) return
        initialized = true
        launchSafe(viewModelScope, HandleExceptionsRef(this)) {
            InitializeCoroutine(this@ExerciseDetailsViewModel, exerciseId).invoke()
        }
    }

    fun refresh(exerciseId: String) {
        // Set synchronously, so observers see Idle at once; the Loaded or Error posted later by
        // onInitialize or handleExceptions replaces it.
        _state.value = UiState.Idle
        launchSafe(viewModelScope, RefreshHandleExceptionsRef(this)) {
            RefreshCoroutine(this@ExerciseDetailsViewModel, exerciseId).invoke()
        }
    }

    suspend fun onInitialize(exercise: Exercise) {
        val userId = stateDataSource.getUserId()
        // Only the author may modify their own, non-deleted user exercise
        val canEdit = (((exercise.authorId == userId) && allowModifications) && (!exercise.isDeleted))
        // The Loaded flag is true only for a USER-source exercise that the current user wrote,
        // that is not deleted, and when modifications are allowed; a deleted own exercise gives
        // false.
        val withWorkoutData = (canEdit && (exercise.source == AccountType.USER))
        _state.postValue(UiState.Loaded(exercise, withWorkoutData))
        // Errors here go only to CrashReporter, so a failed id fetch leaves Loaded in place and
        // never posts favorite or liked.
        launchSafe(viewModelScope, CrashReporter::recordException) {
            // Both id lists are fetched in parallel. Favorite is membership in the saved ids, and
            // liked is membership in the liked ids.
            val allIdsDf = async {
                exerciseDataSource.getAllIds()
            }
            val savedIdsDf = async {
                exerciseDataSource.getSavedIds()
            }
            _favorite.postValue(savedIdsDf.await().contains(exercise.id))
            _liked.postValue(allIdsDf.await().contains(exercise.id))
        }
    }

    fun handleExceptions(exception: Throwable) {
        _state.postValue(UiState.Error)
        // Every failure shows Error; only a SilentException skips Crashlytics.
        if (exception is SilentException) {
            return
        }
        Firebase.crashlytics.recordException(exception)
    }

    sealed class UiState {
        object Idle : ExerciseDetailsViewModel.UiState()

        object Error : ExerciseDetailsViewModel.UiState()

        data class Loaded(val exercise: Exercise, val allowModifications: Boolean) : ExerciseDetailsViewModel.UiState()

    }
}
