package eventdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsConfig
import app.analytics.AnalyticsConfigRepository
import app.api.model.AppEdition
import app.api.model.SessionType
import app.api.model.UserRole
import app.calendar.CalendarEvent
import app.calendar.Location
import app.calendar.PlayerMonitoringType
import app.calendar.SessionTypes
import app.calendar.Training
import app.calendar.callbacks.EditionData
import app.login2.isAnalyticsEnabled
import app.model.enums.EventType
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity
import data.repository.CalendarRepository
import data.repository.ExerciseCacheRepository
import data.repository.MemberRepository
import data.repository.SummaryRepository
import data.repository.TeamRepository
import data.repository.TrainingRepository

/**
 * State of the event detail screen and of its tabs, which share this instance through the parent
 * fragment: the loaded event, the user's rights on it, and its deletion.
 */
class EventDetailViewModel(
    val calendarEventDataSource: CalendarRepository,
    val trainingDataSource: TrainingRepository,
    private val summaryDataSource: SummaryRepository,
    private val locationDataSource: ExerciseCacheRepository,
    val playerMonitoringDataSource: TeamRepository,
    val playerSessionDataSource: MemberRepository,
    private val analyticsConfigRepository: AnalyticsConfigRepository,
    val product: AppEdition,
) : ViewModel() {

    sealed class EventDetailState {
        object Loading : EventDetailState()
        object Error : EventDetailState()
        data class Loaded(val event: CalendarEvent) : EventDetailState()
    }

    /** What the edit button opens: the event, its team and the creation page of the current tab. */
    data class FabEditData(
        @JvmField val editionData: EditionData,
        @JvmField val page: BaseEventCreationActivity.Page,
        val type: EventType,
    )

    val state = MutableLiveData<EventDetailState>()
    /** The training's own details (exercises, players), loaded with a training event. */
    var eventDetails: Training? = null
        private set
    val fabEditState = MutableLiveData<FabEditData?>()
    /** Whether the user may delete the event. */
    val permissionState = MutableLiveData<Boolean>()
    val dismissEvent = SingleLiveEvent<Unit?>()
    val isDeleting = MutableLiveData(false)
    /** The deleted event's type and id, once its deletion succeeded. */
    val deletedEventType = SingleLiveEvent<Pair<EventType, String>?>()

    /** Set by the fragment once it started loading, so a recreated view does not load again. */
    var isBusy = false
    var isCoach = false
        private set
    var isMonitoringPlayer = false
        private set
    var isSeasonMatch = false
        private set
    var acls: Set<SessionType> = emptySet()
        private set
    var trainingType: SessionTypes.SessionType? = null
        private set
    var playerMonitoringType: PlayerMonitoringType? = null
        private set
    var playerSessionType: SessionTypes.SessionType? = null
        private set
    /** The places booked for the training. */
    var trainingPlaces: List<Location> = emptyList()
        private set
    /** Whether the event's team may see analytics (PRO edition), and the offer's actions. */
    var analyticsEnabled = false
        private set
    var analyticsConfig: AnalyticsConfig? = null
        private set
    /** Whether the team has the performance right that the RPE report needs. */
    var rpeRapportEnabled = false
        private set

    /**
     * Loads the event with [block], then the user's role, rights and the event's type from the
     * profile and the type lists. Any failure shows the error state, from which retry calls this
     * again with [refresh] set.
     */
    fun onInitialize(refresh: Boolean, block: suspend () -> CalendarEvent?) {
        state.value = EventDetailState.Loading
        viewModelScope.launchSafe({
            isBusy = false
            state.value = EventDetailState.Error
        }) {
            val event = checkNotNull(block()) { "Event not found" }
            val profile = checkNotNull(summaryDataSource.fetchSummary(refresh))
            val teamId = event.team?.id
            val team = profile.teams.firstOrNull { it.id == teamId }
            isCoach = team != null && UserRole.COACH in team.roles
            acls = teamId?.let { profile.teamAcls[it] }.orEmpty()
            isMonitoringPlayer = SessionType.MONITORINGPLAYER in acls
            isSeasonMatch = profile.seasons.any { season ->
                !event.startDate.before(season.startDate) && !event.startDate.after(season.endDate)
            }
            when (event.type) {
                EventType.TRAINING_SESSION -> {
                    trainingType = trainingDataSource.getPlayerState(refresh)
                        ?.types?.firstOrNull { it.id == event.sessionType }
                    eventDetails = teamId?.let { trainingDataSource.getStatistics(it, event.id, refresh) }
                    trainingPlaces = eventDetails?.booking?.locationIds
                        ?.let { locationDataSource.getExercisesFor(it.toSet(), true).filterNotNull() }
                        .orEmpty()
                }
                EventType.PLAYER_MONITORING -> playerMonitoringType = playerMonitoringDataSource.fetchTeams(refresh)
                    .firstOrNull { it?.id == event.sessionType }
                EventType.PLAYER_SESSION -> playerSessionType = playerSessionDataSource.fetchMembers(refresh)
                    ?.types?.firstOrNull { it.id == event.sessionType }
                else -> Unit
            }
            analyticsEnabled = product == AppEdition.PRO && teamId != null && profile.isAnalyticsEnabled(teamId)
            analyticsConfig = if (analyticsEnabled) analyticsConfigRepository.getConfig() else null
            rpeRapportEnabled = SessionType.PERFORMANCE in acls
            permissionState.value = when (event.type) {
                EventType.TRAINING_SESSION -> isCoach
                EventType.PLAYER_MONITORING -> product == AppEdition.PRO && isCoach && isMonitoringPlayer
                EventType.PLAYER_SESSION -> product == AppEdition.PRO && isSeasonMatch &&
                    SessionType.PLAYERSESSION in acls
                else -> false
            }
            state.value = EventDetailState.Loaded(event)
        }
    }

    fun createFabEditData(
        eventId: String,
        teamId: String,
        page: BaseEventCreationActivity.Page,
        type: EventType,
    ) = FabEditData(EditionData(eventId, teamId), page, type)

    /**
     * Deletes this one occurrence on the server. Only the types the user may delete have a team
     * and a deletion endpoint; on failure the screen stays open.
     */
    fun deleteEvent(event: CalendarEvent) {
        val teamId = event.team?.id ?: return
        viewModelScope.launchSafe(DeleteEventExceptionHandler(this)) {
            isDeleting.value = true
            when (event.type) {
                EventType.TRAINING_SESSION -> trainingDataSource.deleteTraining(teamId, event.id)
                EventType.PLAYER_MONITORING -> playerMonitoringDataSource.removeTeamMember(teamId, event.id)
                EventType.PLAYER_SESSION -> playerSessionDataSource.removeMember(event.id, teamId, isCoach)
                else -> return@launchSafe
            }
            isDeleting.value = false
            deletedEventType.value = event.type to event.id
        }
    }
}
