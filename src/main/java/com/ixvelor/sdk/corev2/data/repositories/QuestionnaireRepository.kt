/*
 * Reads and caches event questionnaires and answer rates, and posts player answers to a remote
 * service. Each read checks a local store first unless hasCache is true, in which case it calls
 * the remote service directly. A stored value that is Timestamped is passed through nullIf(60),
 * and a null result leads to a remote load. Each remote load picks a service call by event type,
 * builds the result, saves it to the matching store and returns it. The four AnswersRate entry
 * points all pass an event id, team id and type to getAnswersRate.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.api.model.PaymentTiming
import com.ixvelor.sdk.corev2.data.remote.services.QuestionnaireService
import com.ixvelor.sdk.corev2.utils.NoQuestionnaireException
import data.repository.TrainingPlanRepository
import app.calendar.AnswersRate
import app.calendar.CalendarEvent
import app.calendar.PlayerMonitoring
import app.calendar.PlayerSession
import app.calendar.Questionnaire
import app.calendar.Timestamped
import app.calendar.Training
import app.model.enums.EventType
import app.profile.dao.AccountStore
import app.profile.dao.ProfileStore
import app.mapper.QuestionOrderComparator
import app.mapper.QuestionSequenceComparator
import app.mapper.QuestionnaireConverter
import app.model.PlayerAnswersInput
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions
import app.ui.util.serviceResponseWithExceptions
import java.util.Locale

/**
 * The two stores hold different data: ProfileStore holds Questionnaire values read by findById,
 * and AccountStore holds AnswersRate values read by loadAccount.
 */
internal class QuestionnaireRepository(
    private val localQuestionnaireStore: ProfileStore,
    private val localAnswersRateStore: AccountStore,
    private val service: QuestionnaireService,
    private val mapper: QuestionnaireConverter,
) : BaseRepository(), TrainingPlanRepository {
    /**
     * Neither local store is emptied here.
     */
    override fun clear() = Unit

    override suspend fun fetchTrainingReport(
        entityId: String,
        event: CalendarEvent,
        hasCache: Boolean,
    ): Questionnaire {
        // The condition uses only two class literals, so it gives the same result on every call,
        // whatever the arguments.
        check(!Questionnaire::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }
        // With hasCache true the store is never read, but the remote result is still saved over
        // whatever was stored.
        if (hasCache) {
            return loadQuestionnaireFromRemote(entityId, event)
        }
        var cached: Any? = localQuestionnaireStore.findById(entityId)
        if (cached is Timestamped) {
            cached = cached.nullIf(60)
        }
        // A stored value that is neither null nor a Questionnaire makes this cast throw
        // ClassCastException instead of falling back to the remote load.
        return cached as Questionnaire? ?: loadQuestionnaireFromRemote(entityId, event)
    }

    /**
     * Each supported type posts to its own endpoint, and checkServiceResponseWithEmptyBody handles
     * the response. Any other type throws before a network call is made.
     */
    override suspend fun updateTrainingPlan(item: CalendarEvent, body: PlayerAnswersInput) =
        when (item.type) {
            EventType.TRAINING_SESSION -> {
                checkServiceResponseWithEmptyBody {
                    service.postTrainingAnswers(item.id, body)
                }
            }
            EventType.GAME -> {
                checkServiceResponseWithEmptyBody {
                    service.postGameAnswers(item.id, body)
                }
            }
            EventType.PLAYER_MONITORING -> {
                checkServiceResponseWithEmptyBody {
                    service.postMonitoringEventAnswers(item.id, body)
                }
            }
            else ->
                throw IllegalArgumentException("Only an event of type TRAINING, GAME or PLAYER_MONITORING can have a questionnaire")
        }

    /**
     * checkNotNull throws IllegalStateException when the event has no team or the team id is null,
     * before any store or network access.
     */
    override suspend fun saveTrainingPlan(item: CalendarEvent, hasCache: Boolean): AnswersRate =
        getAnswersRate(
            eventId = item.id,
            teamId = checkNotNull(item.team?.id),
            eventType = item.type,
            hasCache = hasCache,
        )

    override suspend fun saveTrainingSession(item: Training, hasCache: Boolean): AnswersRate =
        getAnswersRate(
            eventId = item.id,
            teamId = item.teamId,
            eventType = EventType.TRAINING_SESSION,
            hasCache = hasCache,
        )

    override suspend fun saveTraining(
        item: PlayerSession,
        hasCache: Boolean,
    ): AnswersRate = getAnswersRate(item.id, item.teamId, EventType.PLAYER_SESSION, hasCache)

    override suspend fun saveTrainingMarks(
        item: PlayerMonitoring,
        hasCache: Boolean,
    ): AnswersRate = getAnswersRate(item.id, item.teamId, EventType.PLAYER_MONITORING, hasCache)

    private suspend fun getAnswersRate(
        eventId: String,
        teamId: String,
        eventType: EventType,
        hasCache: Boolean,
    ): AnswersRate {
        check(!AnswersRate::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }
        if (hasCache) {
            return loadAnswersRateFromRemote(eventId, eventType, teamId)
        }
        // The AnswersRate saved by loadAnswersRateFromRemote is read back here by its eventId.
        var cached: Any? = localAnswersRateStore.loadAccount(eventId)
        if (cached is Timestamped) {
            cached = cached.nullIf(60)
        }
        return cached as AnswersRate? ?: loadAnswersRateFromRemote(eventId, eventType, teamId)
    }

    private suspend fun loadAnswersRateFromRemote(
        eventId: String,
        eventType: EventType,
        teamId: String,
    ): AnswersRate {
        // The default locale is sent as a language tag, for example "en-US", with every answers
        // request.
        val locale = Locale.getDefault().toLanguageTag()
        // Each branch only builds a suspend lambda, so the request runs inside
        // serviceResponseWithExceptions together with NoQuestionnaireMapper. An unsupported type
        // throws before any request is made.
        val remoteCallBlock = when (eventType) {
            EventType.TRAINING_SESSION -> {
                suspend { this.service.getTrainingAnswers(teamId, eventId, locale) }
            }
            EventType.GAME -> {
                suspend { this.service.getGameAnswers(teamId, eventId, locale) }
            }
            EventType.PLAYER_MONITORING -> {
                suspend {
                    this.service.getMonitoringEventAnswers(
                        teamId,
                        eventId,
                        locale
                    )
                }
            }
            EventType.PLAYER_SESSION -> {
                suspend {
                    this.service.getTrainingAnswers(
                        teamId,
                        eventId,
                        locale
                    )
                }
            }
            else ->
                throw IllegalArgumentException("Only an event of type TRAINING, GAME, PLAYER_MONITORING or PLAYER_SESSION can have a questionnaire, found: $eventType")
        }
        // Only the response's responseRate.pre and post are kept, paired with the eventId passed
        // in. They are not taken from the response body's own ids.
        return serviceResponseWithExceptions(remoteCallBlock, NoQuestionnaireMapper)
            .run {
                AnswersRate(
                    eventId = eventId,
                    pre = responseRate.pre,
                    post = responseRate.post,
                )
            }.also { item ->
                localAnswersRateStore.saveAccount(item)
            }
    }

    /**
     * Unlike the answers path, this uses serviceResponseWithBaseExceptions without
     * NoQuestionnaireMapper. It also rejects PLAYER_SESSION.
     */
    private suspend fun loadQuestionnaireFromRemote(
        id: String,
        event: CalendarEvent,
    ): Questionnaire = when (event.type) {
        EventType.TRAINING_SESSION -> {
            suspend { service.fetchQuestionnaireOfTraining(id, event.id) }
        }
        EventType.GAME -> {
            suspend { service.fetchQuestionnaireOfGame(id, event.id) }
        }
        EventType.PLAYER_MONITORING -> {
            suspend { service.fetchQuestionnaireOfMonitoringEvent(id, event.id) }
        }
        else ->
            throw IllegalArgumentException("Only an event of type TRAINING, GAME or PLAYER_MONITORING can have a questionnaire")
    }.let {
        serviceResponseWithBaseExceptions(it)
    }.run {
        // Questions are split by phase, so any question that is neither PRE nor POST is dropped.
        // Each phase list is a fresh mutable copy, is sorted only when it has two or more items,
        // and is then converted one by one by the mapper.
        Questionnaire(
            id = this.id,
            preQuestions = questions
                .filter { x -> x.phase == PaymentTiming.PRE }
                .toMutableList()
                .also { list ->
                    if (list.size > 1) {
                        list.sortWith(QuestionSequenceComparator())
                    }
                }
                .map(mapper::convert),
            postQuestions = questions
                .filter { x -> x.phase == PaymentTiming.POST }
                .toMutableList()
                .also { list ->
                    if (list.size > 1) {
                        list.sortWith(QuestionOrderComparator())
                    }
                }
                .map(mapper::convert),
            name = name,
            context = context,
            type = type,
            teamId = teamId,
            isDefault = isDefault ?: false,
            enabled = isEnabled,
            readOnly = isReadOnly,
        )
    }.also { item ->
        localQuestionnaireStore.save(item)
    }

    // Maps a 404 response to NoQuestionnaireException.
    private object NoQuestionnaireMapper : (Int, String) -> Throwable? {

        /**
         * A 404 becomes NoQuestionnaireException. Any other code returns null, which leaves that
         * code to serviceResponseWithExceptions' own handling.
         */
        override fun invoke(code: Int, text: String): Throwable? = if (code == 404) {
            NoQuestionnaireException()
        } else {
            null
        }
    }
}
