/*
 * Loads a training's exercises from the repository and publishes the outcome through the state
 * LiveData. fetchExercises runs in viewModelScope via launchSafe, which hands any failure to
 * handleExceptions. On success the state moves from Loading or Idle to ExercisesLoaded or Empty,
 * and on failure to Error.
 */
package app.exercises

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.Exercise
import app.calendar.Training
import app.ui.util.launchSafe
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.ExerciseRepository

class ExercisesViewModel(
    private val exercisesDataSource: ExerciseRepository
) : ViewModel() {

    /** Set by the fragment once it started the first load, so a recreated view does not load again. */
    var isRefreshing = false

    val state = MutableLiveData<UiState>(UiState.Idle)

    fun fetchExercises(training: Training, showLoading: Boolean, forceRefresh: Boolean) {
        launchSafe(
            scope = viewModelScope,
            onError = ::handleExceptions
        ) {
            when {
                // A training without exercises never reaches the repository.
                training.exercises.isEmpty() -> {
                    state.value = UiState.Empty
                }

                else -> {
                    state.value = if (showLoading) UiState.Loading else UiState.Idle
                    // Ids are sent as a set, so an exercise listed twice is requested once but
                    // still appears twice below, each copy with its own duration.
                    val result = exercisesDataSource.getExercisesByIds(
                        ids = training.exercises.map { it.id }.toSet(),
                        refresh = forceRefresh
                    )

                    val exercisesMap = result.associateBy { it.id }

                    // Keep the training's order and apply the per-training duration
                    val exercises = training.exercises.mapNotNull { trainingExercise ->
                        exercisesMap[trainingExercise.id]?.let { exercise ->
                            exercise.copy(duration = trainingExercise.duration)
                        }
                    }

                    // Ids the repository did not return are dropped; if none match, the state is
                    // Empty rather than ExercisesLoaded with an empty list.
                    state.value = if (exercises.isEmpty()) UiState.Empty else UiState.ExercisesLoaded(exercises)
                }
            }
        }
    }

    private fun handleExceptions(e: Throwable) {
        // Error is set for every failure, including silent ones, which are only kept out of
        // Crashlytics.
        state.value = UiState.Error
        // Silent exceptions are not reported
        if (e !is SilentException) {
            Firebase.crashlytics.recordException(e)
        }
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Error : UiState()
        object Empty : UiState()
        data class ExercisesLoaded(val exercises: List<Exercise>) : UiState()
    }
}
