/*
 * Keeps a local calendar event cache in step with a remote calendar service. Reads come from
 * localDataSource lookups and flows, and fall back to service.fetchEvents when needed. Score and
 * attendance changes go to the service first and are written to the cache only afterwards. Fetched
 * or locally edited events are saved and then reported to the optional listener on the Main
 * dispatcher. A season load widens the season to whole days, fetches, filters by the user's team
 * roles, saves the result and finally calls refreshSession with the season id.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.image.anyMatches
import app.calendar.CalendarEvent
import app.calendar.Profile.Season
import com.ixvelor.sdk.corev2.data.remote.requests.CalendarRatingRequest
import com.ixvelor.sdk.corev2.data.remote.requests.ConvocationRequest
import com.ixvelor.sdk.corev2.data.remote.services.CalendarEventService
import app.profile.dao.CacheInvalidator
import app.login2.addDays
import app.login2.copy
import app.login2.now
import app.login2.setHour
import app.model.enums.EventType
import app.model.enums.TimingPhase
import app.model.enums.UserRole as UserTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.mapper.CalendarEventMapper
import app.api.model.RequestStatus
import app.api.model.UserRole
import data.repository.AuthTokenStore
import data.repository.CalendarRepository
import data.repository.SummaryRepository
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions
import java.util.Calendar
import java.util.TimeZone

/**
 * A null listener means every onEventUpdated and onEventsLoaded callback is skipped, and
 * eventTypes narrows every fetchEvents call.
 */
internal class CalendarRepositoryImpl(
    private val localDataSource: CacheInvalidator,
    private val service: CalendarEventService,
    private val mapper: CalendarEventMapper,
    private val teamRepository: SummaryRepository,
    private val userRepository: AuthTokenStore,
    private val listener: CalendarRepository.CalendarEventListener?,
    private val eventTypes: Set<EventType>,
) : Resettable(), CalendarRepository {

    /**
     * Builds the event type filter sent to the service, for example {GAME, TRAINING_SESSION}
     * becomes "GAME,TRAINING_SESSION" in the set's iteration order.
     */
    private fun encodeEventTypes() = eventTypes.joinToString(
        separator = ","
    ) { it.name }

    override suspend fun submitEvent(season: Season) {
        // Start is set to 00:00:00.000 of extendedStartDate and end to 23:59:59.999 of
        // extendedEndDate, so both boundary days are fully inside the requested range.
        val start = season.extendedStartDate.copy()
            .apply {
                setHour(0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

        val end = season.extendedEndDate.copy()
            .apply {
                setHour(23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }
        loadEventsFromRemote(start, end, season.id)
    }

    /**
     * Returns true at once when getDisplayName differs from the season id; otherwise the result
     * depends only on the cached list being null or empty, or on anyMatches(60).
     */
    override suspend fun hasEvent(season: Season): Boolean {
        // first check if cache is appropriate
        if (userRepository.getDisplayName() != season.id) return true
        // first() takes the flow's current emission and stops collecting.
        val events = localDataSource.observeEvents().first()
        return events.isNullOrEmpty() || events.anyMatches(60)
    }

    /**
     * Emits nothing while the event is absent from the cache, and drops repeated emissions that
     * are equal.
     */
    override fun getEventsFlow(eventId: String): Flow<CalendarEvent> =
        localDataSource.observeEvent(eventId).filterNotNull().distinctUntilChanged()

    override suspend fun createEvent(
        eventId: String,
        date: Calendar?,
        forceRemote: Boolean
    ): CalendarEvent {
        // Cached lookups only handle single objects
        if (CalendarEvent::class.java.isAssignableFrom(List::class.java)) {
            error("Use getList() for List types")
        }
        // With forceRemote the cache is skipped; otherwise a cached event that nullIf(60) turns
        // into null also falls through to the remote fetch.
        return if (forceRemote) {
            getEventFromRemote(eventId, date)
        } else {
            localDataSource.getEvent(eventId)?.nullIf(60)
                ?: getEventFromRemote(eventId, date)
        }
    }

    override suspend fun updateScore(teamId: String, eventId: String, score: Float?) {
        checkServiceResponseWithEmptyBody {
            service.sendRating(eventId, teamId, CalendarRatingRequest(score))
        }
        // Runs only after the wrapped service call returns without throwing, so a failed request
        // leaves the cached score unchanged.
        localDataSource.updateScore(eventId, score)
    }

    override suspend fun updateAttendance(event: CalendarEvent, answer: RequestStatus) {
        val request = ConvocationRequest(answer)
        // Training and game answers are keyed by the player id from the cached summary, and the !!
        // throws if the summary or player is missing. Extra-sportive answers use the user id. Any
        // other type throws before anything is sent or cached.
        when (event.type) {
            EventType.TRAINING_SESSION -> {
                val player = teamRepository.fetchSummary(refresh = false)!!.player!!.id
                checkServiceResponseWithEmptyBody {
                    service.sendTrainingConvocationStatus(event.id, player, request)
                }
            }

            EventType.GAME -> {
                val player = teamRepository.fetchSummary(refresh = false)!!.player!!.id
                checkServiceResponseWithEmptyBody {
                    service.sendGameConvocationStatus(event.id, player, request)
                }
            }

            EventType.EXTRA_SPORTIVE -> {
                val user = userRepository.getUserId()
                checkServiceResponseWithEmptyBody {
                    service.sendExtraSportiveConvocationStatus(event.id, user, request)
                }
            }

            else -> throw IllegalArgumentException("Can't handle event type ${event.type}")
        }
        localDataSource.updateAttendance(event.id, answer)
    }

    override suspend fun createEventFromTemplate(
        eventId: String,
        participated: Boolean,
        phase: TimingPhase?
    ): CalendarEvent {
        // Changes only the local copy, and no service call is made here.
        val event = localDataSource.getEvent(eventId)
            ?: throw NoSuchElementException("No event matching eventId found in local DB")
        val questionnaire = event.questionnaire
        // Without a questionnaire the event is returned unchanged, with no save and no listener
        // call.
        if (questionnaire == null) return event
        // If no phase specified, set both
        val updatedQuestionnaire = when (phase) {
            TimingPhase.PRE -> questionnaire.copy(participationPre = participated)
            TimingPhase.POST -> questionnaire.copy(participationPost = participated)
            null -> questionnaire.copy(
                participationPre = participated,
                participationPost = participated
            )
        }
        val updatedEvent = event.copy(questionnaire = updatedQuestionnaire)
        localDataSource.saveEvent(updatedEvent)
        // The listener is called on the Main dispatcher after the save has finished.
        withContext(Dispatchers.Main) {
            listener?.onEventUpdated(updatedEvent)
        }
        return updatedEvent
    }

    private suspend fun getEventFromRemote(eventId: String, date: Calendar?): CalendarEvent {
        val identity = userRepository.getUserId()
        // A given date yields a window from one day before to one day after, so 10 March gives 9
        // to 11 March. Without a date the window runs from six months before now to six months
        // after.
        val (start: Calendar, end: Calendar) = date
            ?.let {
                Pair(it.copy().apply { addDays(-1) }, it.copy().apply { addDays(1) })
            }
            ?: run {
                Pair(now().apply { add(Calendar.MONTH, -6) }, now().apply { add(Calendar.MONTH, 6) })
            }

        // No season id is sent here. The first returned item with a matching id is used, and error
        // throws IllegalStateException if none matches.
        val response = serviceResponseWithBaseExceptions {
            service.fetchEvents(identity, start, end, TimeZone.getDefault().id, null, encodeEventTypes())
        }
            .firstOrNull { it.id == eventId }
            ?: error("API did not return event with id $eventId")

        val event = mapper.toCalendarEvent(response, identity)

        localDataSource.saveEvent(event)
        withContext(Dispatchers.Main) {
            listener?.onEventUpdated(event)
        }
        return event


    }


    private suspend fun loadEventsFromRemote(
        start: Calendar,
        end: Calendar,
        seasonId: String,
    ) {
        val identity = userRepository.getUserId()
        // The cached summary is required, and the !! throws before any request is made.
        val summary = teamRepository.fetchSummary(refresh = false)!!
        val response = serviceResponseWithBaseExceptions {
            service.fetchEvents(identity, start, end, TimeZone.getDefault().id, seasonId, encodeEventTypes())
        }
        val events = response.map { mapper.toCalendarEvent(it, identity) }

        // Teams A {COACH}, B {PLAYER} and C {COACH, PLAYER} give coachTeams {A, C},
        // playerTeamsAmongCoach {B} and defaultTeams {A, C, B}. With no coach team, defaultTeams
        // is every player team.
        val coachTeams =
            summary.teams.filter { UserRole.COACH in it.roles }.map { it.id }.toSet()
        val playerTeamsAmongCoach =
            summary.teams.filter { UserRole.PLAYER in it.roles }.map { it.id }
                .filter { it !in coachTeams }
                .toSet()
        val defaultTeams = if (coachTeams.isNotEmpty()) {
            coachTeams + playerTeamsAmongCoach
        } else {
            summary.teams.filter { UserRole.PLAYER in it.roles }.map { it.id }.toSet()
        }

        // Events without a team are kept, and so are player-targeted events outside defaultTeams.
        // Otherwise a physio event is kept only for a coach team and a player event only for
        // playerTeamsAmongCoach, so with the teams above a player event for C is dropped.
        val filteredEvents = events.filter { event ->
            event.team?.id?.let { teamId ->
                if (teamId !in defaultTeams && event.userTarget == UserTarget.PLAYER) {
                    return@let true
                }
                when (event.userTarget) {
                    UserTarget.PHYSIO -> coachTeams.contains(teamId)
                    UserTarget.PLAYER -> playerTeamsAmongCoach.contains(teamId)
                    else -> false
                }
            } ?: true
        }

        localDataSource.saveEvents(filteredEvents)


        withContext(Dispatchers.Main) {
            listener?.onEventsLoaded(filteredEvents)
        }

        // Runs last, only after the events were saved and the listener was notified without an
        // exception.
        userRepository.refreshSession(seasonId)
    }

    /**
     * Reads only the cache and never triggers a fetch.
     */
    override fun getEventsList(): Flow<List<CalendarEvent>> =
        localDataSource.observeEvents()

}
