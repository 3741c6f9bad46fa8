/*
 * Loads the calendar for the season whose id arrives on the token flow, turns the event list into
 * adapter items off the main thread, and filters them by event type and team. Results reach the UI
 * through LiveData state, refresh flags and one-shot signals. Data runs from the repository's
 * event list through seasonEvents, then the filter combine, to selectedIndexFlow, which pairs each
 * list with a scroll index. The lateinit profile must be set by launchEventsLoading before
 * seasonEvents emits, and filteredItems stays silent until filterState is first built. The other
 * public actions hand work to helper coroutine classes through launchSafe, each with an error
 * handler that writes back into this ViewModel's state.
 */
package calendar

import app.analytics.AnalyticsConfig
import app.analytics.AnalyticsConfigRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.model.AppEdition
import app.api.model.SessionType
import app.api.model.UserRole
import app.auth.AuthTokenRenewer
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import app.login2.compareDay
import app.model.enums.EventType
import app.ui.listeners2.Filters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.calendar.CalendarEvent
import app.api.model.RequestStatus
import app.calendar.PlayerMonitoringType
import app.calendar.Profile
import app.calendar.SessionTypes
import data.repository.AuthTokenStore
import data.repository.CalendarPreferencesRepository
import data.repository.CalendarRepository
import data.repository.ExerciseCacheRepository
import data.repository.MemberRepository
import data.repository.SummaryRepository
import data.repository.TeamRepository
import data.repository.TrainingRepository
import app.calendar2.CalendarProvider
import app.ui.util.CrashReporter
import app.ui.util.SingleLiveEvent
import app.ui.util.getEventsForSeason
import app.ui.util.groupEventsBySeason
import app.ui.util.blocksAccess
import app.ui.util.launchSafe
import app.ui.util.launchSafeWithJob
import calendar.CalendarAdapter2.CalendarItem
import app.model.ValidationReason
import java.util.Calendar

class CalendarViewModel(
    internal val calendarEventDataSource: CalendarRepository,
    internal val profileDataSource: SummaryRepository,
    internal val userPreferencesDataSource: CalendarPreferencesRepository,
    internal val stateDataSource: AuthTokenStore,
    internal val trainingDataSource: TrainingRepository,
    private val locationDataSource: ExerciseCacheRepository,
    internal val playerMonitoringDataSource: TeamRepository,
    internal val playerSessionDataSource: MemberRepository,
    internal val analyticsConfigRepository: AnalyticsConfigRepository,
    private val availableEventTypes: Set<EventType>,
    private val canFilterEvents: Boolean,
    private val dateProvider: CalendarProvider,
    internal val authTokenRenewer: AuthTokenRenewer,
    private val product: AppEdition,
) : ViewModel() {
    /**
     * NoAccess carries the user info whose blocksAccess() check failed, passed in as the
     * ValidationReason.
     */
    sealed class CalendarUiState {
        object Loading : CalendarUiState()
        object Loaded : CalendarUiState()
        object Empty : CalendarUiState()
        data class NoAccess(val status: ValidationReason) : CalendarUiState()
    }
    val uiState = MutableLiveData<CalendarUiState>()

    /**
     * Assigned at the start of launchEventsLoading, and seasonEvents and the flag logic read it,
     * so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
        private set
    internal var analyticsSettings: AnalyticsConfig? = null

    /**
     * These are read each time seasonEvents emits, so a new value only shows up in the items on
     * the next event-list emission.
     */
    internal var playerSessionTypes: SessionTypes? = null
    internal var trainingTypes: SessionTypes? = null
    internal var playerMonitoringTypes: List<PlayerMonitoringType?>? = null

    private var canShowEvents = false

    /**
     * Recomputed for every accepted token from the season's roles, team ACL entries and the
     * product edition.
     */
    var canShowTraining = false
        private set
    var canShowMonitoring = false
        private set
    var canShowSessions = false
        private set

    var initialLoadDone = false
    var isAddShown = false

    val isRefreshing = MutableLiveData(false)
    /**
     * Typed Nothing, so these can only be set to null; they act as bare triggers for the UI.
     */
    val errorSignal = SingleLiveEvent<Nothing>()
    val refreshSignal = SingleLiveEvent<Nothing>()
    val uiSignal = SingleLiveEvent<Nothing>()
    // A rating was stored (scoreUpdate) or failed (rateResult)
    val scoreUpdate = SingleLiveEvent<Nothing>()
    val rateResult = SingleLiveEvent<Nothing>()

    val hasFilters = MutableLiveData(false)
    val seasonSelection = MutableLiveData<Map<Profile.Season, Boolean>>()
    /**
     * Caches the season bounds; launchEventsLoading clears it for each accepted token so that
     * getSeasonRange reads them again.
     */
    private var seasonRange: Pair<Calendar, Calendar>? = null

    /**
     * Kept so a new launchEventsLoading call can cancel the earlier collector, leaving only one.
     */
    private var loadJob: Job? = null

    var scrollRequests = SingleLiveEvent<Unit?>()
    /**
     * Read by selectedIndexFlow and reset to NoTarget right after one list has been matched
     * against it.
     */
    private var scrollTarget: ScrollTarget = ScrollTarget.NoTarget

    val filters = DateRangeFormatter(dateProvider, product)
    /**
     * Stays null until buildEventFilters runs, and filterNotNull holds back filteredItems until
     * then.
     */
    val filterState = MutableStateFlow<Filters?>(null)

    /**
     * For each event-list emission, fetches the cached or fresh season range and builds the
     * adapter items on Dispatchers.Default.
     */
    private val seasonEvents = calendarEventDataSource.getEventsList().map { allEvents ->
        val (startInterval, endInterval) = getSeasonRange()
        withContext(Dispatchers.Default) {
            AdapterItemsBuilder(
                startInterval to endInterval,
                allEvents,
                filters,
                trainingTypes,
                playerMonitoringTypes,
                playerSessionTypes,
                profile,
                analyticsSettings).build()
        }
    }
    /**
     * Re-runs filter whenever either the built items or the filter state changes.
     */
    private val filteredItems = seasonEvents.combine(
        filterState.filterNotNull(), this::filter)
    /**
     * With Reset, the index is the first NoEventItem or the first event that starts today; with
     * ToId, the event with that id; a -1 from indexOfFirst becomes null. Because onEach runs
     * before distinctUntilChanged, the target is cleared even when an equal pair is then dropped.
     */
    val selectedIndexFlow = filteredItems
        .map { items ->
            val index = when (val target = scrollTarget) {
                ScrollTarget.NoTarget -> null
                ScrollTarget.Reset -> {
                    val today = dateProvider.getCalendar()
                    items.indexOfFirst {
                        it is CalendarItem.NoEventItem ||
                            (it is CalendarItem.EventItem && it.event.startDate.compareDay(today) == 0)
                    }.takeIf { it != -1 }
                }
                is ScrollTarget.ToId -> {
                    items.indexOfFirst {
                        it is CalendarItem.EventItem && it.event.id == target.id
                    }.takeIf { it != -1 }
                }
            }
            items to index
        }
        .onEach { scrollTarget = ScrollTarget.NoTarget }
        .distinctUntilChanged()

    // An event passes when its type is selected and its team is selected, absent,
    // or unknown to the filters while "others" is selected.
    private fun filter(items: List<CalendarItem>, state: Filters): List<CalendarItem> {
        // Collects team ids from every season, so "others" only catches teams that appear in no
        // filter group.
        val allTeamIds = state.clubsAndTeams.values.flatten().map { it.team.id }.toSet()
        // Matched against event team ids, so these values must be team ids.
        val selectedTeamIds = state.selectedTeamNames().toSet()
        val selectedTypes = state.selectedEventTypes().toSet()
        // Example: a selected type with team id "x" that is in no group is kept when otherTeam is
        // true and dropped when it is false. An event with no team passes on type alone, and
        // non-event items always pass.
        return items.filter { item ->
            if (item !is CalendarItem.EventItem) return@filter true

            val event = item.event
            val team = event.team
            val teamId = team?.id

            event.type in selectedTypes &&
                (teamId == null || teamId in selectedTeamIds || (state.otherTeam && teamId !in allTeamIds))
        }
    }

    /**
     * The !! throws if the summary totals are null, and the exception goes to the caller's
     * handler.
     */
    private suspend fun getSeasonRange(): Pair<Calendar, Calendar> {
        seasonRange?.let { return it }

        val (startDate, endDate) = profileDataSource.getSummaryTotals()!!
            .let { it.extendedStartDate to it.extendedEndDate }

        return (startDate to endDate)
            .also { seasonRange = it }
    }

    /**
     * Fires errorSignal for every failure but sends only non-SilentException errors to
     * Crashlytics.
     */
    internal fun handleRefreshExceptions(error: Throwable) {
        errorSignal.value = null
        if (error !is SilentException) {
            Firebase.crashlytics.recordException(error)
        }
    }

    /**
     * Any failure during loading leaves the screen Empty rather than stuck on Loading.
     */
    internal fun handleLoadEventsExceptions(error: Throwable) {
        uiState.value = CalendarUiState.Empty
        if (error !is SilentException) {
            Firebase.crashlytics.recordException(error)
        }
    }

    /**
     * Syncs trainings first, then clears the exercise, team and member caches so that later reads
     * fetch them again.
     */
    internal suspend fun refreshData() {
        trainingDataSource.syncTrainings()
        locationDataSource.clearCache()
        playerMonitoringDataSource.clearTeams()
        playerSessionDataSource.clearMembers()
    }

    /**
     * With no stored preferences, every event type, every team and "others" start out selected.
     */
    private suspend fun buildEventFilters(): Filters {
        val profile = profileDataSource.fetchSummary(false)!!
        val teamsBySeason = profile.groupEventsBySeason { true }
        val preferences = userPreferencesDataSource.getCalendarPreferences()
        // LinkedHashMap keeps the iteration order of availableEventTypes for display.
        val eventTypes = availableEventTypes.associateWithTo(LinkedHashMap()) { type ->
            preferences?.eventTypes?.contains(type) ?: true
        }
        // Teams keep their season grouping, and each is selected when preferences are absent or
        // list its id.
        val teams = teamsBySeason.mapValuesTo(LinkedHashMap()) { (_, seasonTeams) ->
            seasonTeams.map { team ->
                Filters.Team(team, preferences?.teamIds?.contains(team.id) ?: true)
            }
        }
        val othersSelected = preferences?.teamIds?.contains("others") ?: true
        return Filters(eventTypes, teams, othersSelected)
    }

    /**
     * coroutineScope does not return until every child launched inside it has completed.
     */
    internal suspend fun refreshEvents(forceReloadData: Boolean) {
        coroutineScope {
            refreshTypesAndConfigs(forceReloadData)
        }
    }

    private fun launchRefresh() {
        launchSafe(viewModelScope, CrashReporter::recordException, SaveUserPreferencesAction(this))
    }

    /**
     * Showing Loading and firing scrollRequests here means the next list emission is matched
     * against the new target.
     */
    internal fun setScrollTarget(target: ScrollTarget) {
        uiState.value = CalendarUiState.Loading
        scrollTarget = target
        scrollRequests.value = null
    }

    fun launchEventsLoading() {
        loadJob?.cancel()
        loadJob = viewModelScope.launchSafeWithJob(this::handleLoadEventsExceptions) {
            profile = profileDataSource.fetchSummary(false)!!

            // combine emits when either flow changes, and the token is then used as the current
            // season id.
            combine(stateDataSource.userInfoFlow(), stateDataSource.tokenFlow()!!.filterNotNull()) { userInfo, token ->
                when {
                    // A blocked user outranks the token, so NoAccess wins even when a token is
                    // present.
                    userInfo != null && userInfo.blocksAccess() -> {
                        uiState.value = CalendarUiState.NoAccess(userInfo)
                    }
                    token.isEmpty() -> {
                        uiState.value = CalendarUiState.Empty
                    }
                    else -> {
                        setScrollTarget(ScrollTarget.Reset)

                        hasFilters.value = false
                        seasonRange = null
                        // Filters are built only once per ViewModel, so later season switches keep
                        // the user's current selection.
                        if (filterState.value == null) {
                            filterState.value = buildEventFilters()
                            launchRefresh()
                        }
                        refreshEvents(false)

                        // first throws NoSuchElementException when no season has this id, which
                        // ends collection and leads to the Empty state.
                        val season = profile.seasons.first { it.id == token }
                        if (calendarEventDataSource.hasEvent(season)) {
                            calendarEventDataSource.submitEvent(season)
                        }

                        // Marks only the token's season as selected.
                        seasonSelection.value = profile.seasons.associateWith { it.id == token }

                        uiState.value = CalendarUiState.Loaded

                        val roles = profile.getEventsForSeason(token)
                            .flatMap { it.roles }
                            .toSet()
                        val isCoach = UserRole.COACH in roles
                        val isPlayer = UserRole.PLAYER in roles
                        val teams = profile.getEventsForSeason(token).map { it.id }
                        // The union of ACL entries across the season's teams; a team missing from
                        // teamAcls adds nothing.
                        val teamsAclEntries: Set<SessionType> = if (teams.isEmpty())
                            emptySet()
                        else
                            teams.flatMap { profile.teamAcls.getOrElse(it) { emptySet() } }.toSet()
                        val hasTrainings = SessionType.TRAINING in teamsAclEntries ||
                            SessionType.TEAM in teamsAclEntries
                        val hasMonitoring = SessionType.MONITORINGPLAYER in teamsAclEntries
                        val hasPlayerSessions = SessionType.PLAYERSESSION in teamsAclEntries
                        val proWl = product == AppEdition.PRO
                        // Example: a coach whose teams grant TRAINING, in an edition other than
                        // PRO, gets training true while monitoring and sessions stay false.
                        canShowTraining = (isCoach && hasTrainings)
                        canShowMonitoring = (proWl && hasMonitoring)
                        canShowSessions = (proWl && isPlayer && hasPlayerSessions)

                        // Filters are offered only when at least one extra event source is
                        // visible.
                        hasFilters.value = canShowMonitoring || canShowTraining || canShowSessions
                    }
                }
            }.collect()
        }
    }

    fun launchLazyRefresh() {
        // Failures go to LittleExceptionsHandler, which leads to handleLittleExceptions.
        launchSafe(viewModelScope, LittleExceptionsHandler(this)) { LazyRefreshCoroutine(this@CalendarViewModel).run() }
    }

    /** Pull to refresh and the refresh button: reloads types, configs and the season's events. */
    fun launchRefreshEvents() {
        launchSafe(viewModelScope, RefreshErrorHandler(this)) { RefreshCoroutine(this@CalendarViewModel).run() }
    }

    fun obtainNewAuthorizationToken() {
        launchSafe(viewModelScope, LittleExceptionsHandler(this)) { renewAuthToken() }
    }

    fun onConvocationChanged(event: CalendarEvent, status: RequestStatus) {
        launchSafe(viewModelScope, LittleExceptionsHandler(this)) {
            ConvocationChangedCoroutine(this@CalendarViewModel, event, status).run()
        }
    }

    fun onEventRated(event: CalendarEvent, rating: Float) {
        // Uses EventRateExceptionHandler instead of the little-exception path, so rating failures
        // have their own handling.
        launchSafe(viewModelScope, EventRateExceptionHandler(this)) {
            EventRateCoroutine(this@CalendarViewModel, event, rating).run()
        }
    }

    /**
     * Jumps to a newly created event by its id once the list reloads.
     */
    fun scrollToEventId(eventId: String) {
        launchSafe(viewModelScope, LittleExceptionsHandler(this)) { EventCreatedCoroutine(this@CalendarViewModel, eventId).run() }
    }

    /** The season is stored by SwitchSeasonAction; the token flow then reloads it, and the filters are saved with it. */
    internal fun onSeasonSwitched() {
        launchRefresh()
    }

    /**
     * Minor failures get the same treatment as refresh failures: errorSignal plus reporting of
     * non-silent errors.
     */
    internal fun handleLittleExceptions(error: Throwable) = handleRefreshExceptions(error)

    /**
     * NoTarget keeps the scroll position, Reset aims at today, and ToId aims at one event.
     */
    sealed class ScrollTarget {
        object NoTarget : ScrollTarget()
        object Reset : ScrollTarget()
        data class ToId(val id: String) : ScrollTarget()
    }
}
