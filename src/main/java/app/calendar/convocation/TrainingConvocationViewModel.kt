/*
 * Backs the convocation step of training creation by handing player loading, filtering and team
 * loading to a ConvocationHandler built from the injected repositories. The fragment observes the
 * handler's uiState and filtersState through this class, and reads and writes the checked map
 * through players. createSubModel captures the selected teams and the start date and time from the
 * fill-infos state. saveSubModel then gives the players to the handler, flags whether the start
 * lies in the future and loads the teams. Failures during initialization or refresh go to
 * Crashlytics unless they are a SilentException.
 */
package app.calendar.convocation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calendar.Profile
import app.calendar.Training
import app.login2.copy
import app.login2.now
import app.login2.setHour
import app.model.PlayerInTeamOutput
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import calendar.creation.training.TrainingCreationInnerViewModel
import calendar.creation.training.TrainingCreationModelBuilder
import calendar.creation.training.TrainingCreationState
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import convocation.ConvocationHandler
import convocation.PlayerFilters
import data.repository.AuthTokenStore
import data.repository.CalendarPreferencesRepository
import data.repository.SeasonPlayerRepository
import data.repository.SummaryRepository
import data.repository.TrainingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Calendar
import javax.inject.Inject

internal class TrainingConvocationViewModel @Inject constructor(
    private val playerDataSource: SeasonPlayerRepository,
    profileDataSource: SummaryRepository,
    private val stateDataSource: AuthTokenStore,
    trainingDataSource: TrainingRepository,
    modelBuilder: TrainingCreationModelBuilder,
    val userPreferencesDataSource: CalendarPreferencesRepository
) : TrainingCreationInnerViewModel<TrainingCreationState.Convocations>(
    trainingDataSource,
    profileDataSource,
    modelBuilder
) {
    /**
     * Both are assigned only in createSubModel and read in saveSubModel, so saveSubModel must run
     * after it.
     */
    private lateinit var teamsSelected: LinkedHashMap<Profile.Team, Boolean>
    private lateinit var date: Calendar
    private val convocationModel: ConvocationHandler<Training, TrainingCreationState.FillInfos> =
        ConvocationHandler(
            stateDataSource, modelBuilder, playerDataSource
        )
    val uiState: MutableLiveData<ConvocationHandler.UiState> = convocationModel.uiState
    val filtersFlow: MutableStateFlow<PlayerFilters> = convocationModel.filtersState

    /**
     * The handler's base filters are read on the first access of value, not at construction.
     */
    val baseFilters = lazy {
        convocationModel.baseFilters
    }
    val isDateInFuture = MutableLiveData<Boolean>()

    /**
     * Carries no data; a refresh failure sets it to null, the only value a Void event can hold.
     */
    val refreshEvent = SingleLiveEvent<Void>()

    init {
        // The page can always be left, with or without checked players (as the PME page).
        isLoading.value = true
    }

    /**
     * Read from subModel on every access, so it follows whichever sub-model is current.
     */
    val players: LinkedHashMap<PlayerInTeamOutput, Boolean>
        get() = subModel.players

    override fun updateSubModel(
        model: TrainingCreationState,
        subModel: TrainingCreationState.Convocations
    ) {
        model.convocations = subModel
    }

    override fun createSubModel(model: TrainingCreationState): TrainingCreationState.Convocations? {
        teamsSelected = model.fillInfos?.teams ?: LinkedHashMap()
        // Example: startTime (18, 30) sets the date to 18:30; without startTime it becomes 00:00,
        // and without fillInfos the date falls back to now() at that hour.
        date = model.fillInfos?.date?.copy() ?: now()
        date.setHour(model.fillInfos?.startTime?.first ?: 0)
        date.set(Calendar.MINUTE, model.fillInfos?.startTime?.second ?: 0)
        return model.convocations
    }

    override fun handleInitExceptions(exception: Throwable) {
        // Sets the handler state to Ready whatever the exception, before deciding whether to
        // report it.
        convocationModel.uiState.value = ConvocationHandler.UiState.Ready
        if (exception !is SilentException) {
            Firebase.crashlytics.recordException(exception)
        }
    }

    override suspend fun loadSubModel(model: TrainingCreationState): TrainingCreationState.Convocations =
        mapper.loadDefaultSubModelConvocations(null, checkNotNull(model.fillInfos))

    override suspend fun saveSubModel(subModel: TrainingCreationState.Convocations) {
        convocationModel.players = subModel.players
        // Only a start strictly later than the current moment counts as future; a start equal to
        // now gives false.
        isDateInFuture.value = date.after(now())
        convocationModel.maybeLoadTeams(teamsSelected)
    }

    override fun onInitializeStart() {
        // Collection runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launchSafe {
            convocationModel.collectFilters()
        }
    }

    fun onRefresh() {
        viewModelScope.launchSafe(::handleRefreshExceptions) {
            val copy = subModel
            // Players are reloaded from the current map, and the result is stored on both the
            // sub-model and the handler before filtering again with the current filters.
            copy.players = convocationModel.loadPlayers(copy.players)
            convocationModel.players = copy.players
            convocationModel.filterPlayers(filtersFlow.value)
        }
    }

    private fun handleRefreshExceptions(th: Throwable) {
        refreshEvent.value = null
        if (th !is SilentException) {
            Firebase.crashlytics.recordException(th)
        }
    }

    // Stores the name query and re-applies the current filters with it
    fun searchPlayers(textSearchByName: String) {
        // The query is set first so that the filter pass below uses it together with the current
        // filters.
        convocationModel.searchQuery = textSearchByName
        convocationModel.filterPlayers(convocationModel.filtersState.value)
    }
}
