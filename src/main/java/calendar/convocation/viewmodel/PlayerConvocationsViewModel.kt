/*
 * Loads a training's statistics, convocations, coach rating and season roster, then keeps the
 * screen state in step with live updates. fetchDatas runs the loads in one viewModelScope
 * coroutine, three of them in parallel. It then starts long-running listeners in a scope whose job
 * is replaced on every call, so a refresh stops the old listeners first. trainingId and teamId
 * must be set before fetchDatas.
 */
package calendar.convocation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.model.AppEdition
import app.calendar.Training
import calendar.convocation.viewmodel.PlayerConvocationAdapter.ConvocationItem
import app.ui.util.CrashReporter
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import app.ui.util.launchSafeDefault
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.AuthTokenStore
import data.repository.SeasonPlayerRepository
import data.repository.SummaryRepository
import data.repository.TrainingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class PlayerConvocationsViewModel(
    val trainingDataSource: TrainingRepository,
    val stateDataSource: AuthTokenStore,
    val playerDataSource: SeasonPlayerRepository,
    val profileDataSource: SummaryRepository,
    val products: AppEdition
) : ViewModel() {

    /**
     * Loading is set at the start of each fetch and Failed by ExceptionHandler; Empty or
     * ExercisesLoaded come from the training listener.
     */
    sealed class UiState {
        object Loading : UiState()
        object Failed : UiState()
        data class ExercisesLoaded(
            val convocations: List<ConvocationItem>,
            val training: Training
        ) : UiState()

        object Empty : UiState()
    }

    lateinit var trainingId: String
    lateinit var teamId: String
    var isBusy = false
    val uiState = MutableLiveData<UiState>()
    val scoreLiveData = MutableLiveData<Double>()
    val isPastLiveData = MutableLiveData(false)
    val refreshEvent = SingleLiveEvent<Void?>()
    val navigationEvent = SingleLiveEvent<Void>()
    /**
     * This is the parent of the listeners from the latest fetchDatas call; cancelling it stops
     * their collection.
     */
    private var listenersJob: Job? = null

    fun fetchDatas(refresh: Boolean) {
        listenersJob?.cancel()
        // As a child of the view model's job, it ends with the view model. As a supervisor, one
        // failing listener does not cancel the other.
        val listeners = SupervisorJob(viewModelScope.coroutineContext[Job])
        listenersJob = listeners
        val listenersScope = CoroutineScope(viewModelScope.coroutineContext + listeners)
        viewModelScope.launchSafe(ExceptionHandler(this)) {
            uiState.value = UiState.Loading

            // The training must be set before anything is loaded
            check(::trainingId.isInitialized)

            // This is awaited before anything else starts; its result is not used here.
            trainingDataSource.getStatistics(teamId, trainingId, refresh)
            val userId = stateDataSource.getUserId()

            val convocationsDf = async {
                trainingDataSource.getTrainingList(trainingId, refresh)
            }

            val trainingRatingDf = async {
                trainingDataSource.getTrainingDetail(trainingId, userId, refresh)
            }

            val seasonPlayersDf = async {
                val refreshToken = stateDataSource.getRefreshToken()
                // A null summary throws IllegalStateException inside this async.
                val season = checkNotNull(profileDataSource.fetchSummary(false))
                playerDataSource.getSeasonPlayers(refreshToken, season.teams.map { it.id })
            }

            // The training listener needs both convocations and roster, while the detail load may
            // still run.
            val convocationList = convocationsDf.await()
            val playerData = seasonPlayersDf.await()

            // This runs in its own listenersScope coroutine because it keeps collecting training
            // updates until the scope is cancelled.
            listenersScope.launchSafeDefault {
                ListenTrainingCoroutine(
                    playerData,
                    this@PlayerConvocationsViewModel,
                    convocationList.orEmpty().filterNotNull()
                  ).run()
            }

            trainingRatingDf.await()
            // Failures here are only recorded and leave uiState alone.
            listenersScope.launchSafe(RecordExceptionFunction()) {
                listenTrainingRatings()
            }
        }
    }

    /**
     * Sends the coach's rating of the whole training; a failure leaves the shown score as it was.
     */
    fun updateRating(rating: Float) {
        // The Float is widened to Double for the overload that sends it.
        viewModelScope.launchSafe(::handleUpdateRatingExceptions) {
            updateRating(rating.toDouble())
        }
    }

    private class ExceptionHandler(val viewModel: PlayerConvocationsViewModel) :
        (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            // Every error shows Failed, but only errors that are not SilentException reach
            // CrashReporter.
            viewModel.uiState.value = UiState.Failed
            if (e !is SilentException) {
                CrashReporter.recordException(e)
            }
        }
    }
}
