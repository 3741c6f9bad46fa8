/*
 * Holds the state for the convocation step of a creation flow and hands player loading, filtering
 * and search to a ConvocationHandler. createSubModel restores the teams and the start date from
 * the filled-in infos, loadSubModel builds default convocations, and saveSubModel gives the
 * handler the players and the selected teams. The sub-model's players map doubles as the selection
 * map that the fragment reads and writes through playersSelection. Refresh failures are reported
 * through refreshDoneEvent, while init failures move the handler's UI state to Ready.
 */
package app.ui.listeners

import androidx.lifecycle.viewModelScope
import app.calendar.PlayerMonitoring
import app.calendar.Profile
import app.model.PlayerInTeamOutput
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import app.login2.setHour
import calendar.creation.pme.CreationInnerViewModel
import calendar.creation.pme.CreationModel
import calendar.creation.pme.CreationModelBuilder
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import convocation.ConvocationHandler
import data.repository.AuthTokenStore
import data.repository.SeasonPlayerRepository
import data.repository.SummaryRepository
import data.repository.TeamRepository
import java.util.Calendar
import java.util.LinkedHashMap

class PmeConvocationViewModel(
    playerDataSource: SeasonPlayerRepository,
    profileDataSource: SummaryRepository,
    stateDataSource: AuthTokenStore,
    playerMonitoringDataSource: TeamRepository,
    modelBuilder: CreationModelBuilder,
) : CreationInnerViewModel<CreationModel.Convocations>(
        playerMonitoringDataSource,
        profileDataSource,
        modelBuilder,
    ) {
    lateinit var teamsSelected: LinkedHashMap<Profile.Team, Boolean>
    lateinit var date: Calendar
    val convocationState =
        ConvocationHandler<PlayerMonitoring, CreationModel.FillInfos>(
            stateDataSource,
            modelBuilder,
            playerDataSource,
        )
    val stateLiveData = convocationState.uiState

    val filtersFlow = convocationState.filtersState

    /** The handler's default filters, as they stand once its teams are loaded. */
    val baseFilters get() = convocationState.baseFilters

    val refreshDoneEvent = SingleLiveEvent<Void?>()

    init {
        // Posted at construction so the screen starts in its loading state. Nothing in this class
        // posts false.
        isLoading.postValue(true)
    }

    override fun updateSubModel(
        model: CreationModel,
        subModel: CreationModel.Convocations,
    ) {
        // Writes the edited convocations back onto the shared creation model.
        model.convocations = subModel
    }

    // Restores the selected teams and the start date and time from the filled-in infos.
    override fun createSubModel(model: CreationModel): CreationModel.Convocations? {
        model.fillInfos.let {
            teamsSelected = it?.teams ?: LinkedHashMap()
            // Cloned so that setting the hour and minute below leaves fillInfos.date unchanged.
            // With no infos, the date starts from now and, lacking a startTime, ends up at hour
            // and minute zero. A startTime of (18, 30) gives 18:30 on the chosen date.
            date = it?.date?.clone() as Calendar? ?: Calendar.getInstance()
            date.setHour(it?.startTime?.first ?: 0)
            date.set(Calendar.MINUTE, it?.startTime?.second ?: 0)
        }
        // May be null when the model holds no convocations yet.
        return model.convocations
    }

    override fun handleInitExceptions(e: Throwable) {
        // Posts Ready so the handler leaves its loading state after a failed init. A
        // SilentException is not reported to Crashlytics.
        convocationState.uiState.postValue(ConvocationHandler.UiState.Ready)
        if (e !is SilentException) {
            Firebase.crashlytics.recordException(e)
        }
    }

    override suspend fun loadSubModel(model: CreationModel): CreationModel.Convocations =
        modelBuilder.loadDefaultSubModelConvocations(
            null,
            checkNotNull(model.fillInfos),
        )

    /**
     * Reads teamsSelected and date, which createSubModel sets. Before that, the lateinit access
     * throws.
     */
    override suspend fun saveSubModel(subModel: CreationModel.Convocations) {
        // The players are set before maybeLoadTeams runs with the teams restored in
        // createSubModel.
        convocationState.players = subModel.players
        convocationState.maybeLoadTeams(teamsSelected)
    }

    override fun onInitializeStart() {
        viewModelScope.launchSafe {
            // Launched when initialization begins. Unlike onRefresh, this launchSafe call is given
            // no exception handler.
            convocationState.collectFilters()
        }
    }

    fun onRefresh() {
        viewModelScope.launchSafe(::handleRefreshExceptions) {
            // The current selection is passed to loadPlayers, and the result replaces
            // subModel.players, so playersSelection then reads the new map. The current filters
            // are reapplied afterwards. A successful refresh posts nothing to refreshDoneEvent.
            subModel.players = convocationState.loadPlayers(playersSelection)
            convocationState.players = subModel.players
            convocationState.filterPlayers(filtersFlow.value)
        }
    }

    fun handleRefreshExceptions(th: Throwable) {
        refreshDoneEvent.postValue(null)
        if (th !is SilentException) {
            Firebase.crashlytics.recordException(th)
        }
    }

    fun onSearchChanged(textSearchByName: String) {
        // The query is stored before filtering so that filterPlayers sees the new text.
        convocationState.searchQuery = textSearchByName
        convocationState.filterPlayers(convocationState.filtersState.value)
    }

    /**
     * Reads subModel.players on every access, so after a refresh it returns the map that replaced
     * the old one.
     */
    val playersSelection: LinkedHashMap<PlayerInTeamOutput, Boolean>
        get() = subModel.players
}
