/*
 * Loads, creates, updates and deletes player sessions through two remote services, and keeps a
 * local timeline copy of each loaded session. Reads follow the coach path (a training from
 * trainingService) or the player path (playerSessionService), chosen by isCoach. Each remote load
 * writes its result to timelineStore, so later non-remote reads can be served from there. Writes
 * and deletes call the service first, then clear the local copy and notify cacheInvalidator.
 * Session types work the same way through syncCoordinator.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.calendar.PlayerSession
import app.calendar.SessionTypes
import app.image.playerImageUrl
import mapper.PlayerSessionMapper
import mapper.SessionTypesMapper
import app.model.CreatePlayerSessionInput
import app.model.enums.SportType
import app.profile.dao.CacheInvalidator
import app.profile.dao.SyncCoordinator
import app.profile.dao.TimelineStore
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.services.PlayerSessionService
import com.ixvelor.sdk.corev2.data.remote.services.TrainingService
import data.repository.AuthTokenStore
import data.repository.MemberRepository
import java.util.Locale

internal class PlayerSessionRepository(
    private val timelineStore: TimelineStore,
    private val syncCoordinator: SyncCoordinator,
    private val cacheInvalidator: CacheInvalidator,

    private val playerSessionService: PlayerSessionService,
    private val trainingService: TrainingService,

    private val playerSessionMapper: PlayerSessionMapper,
    private val sessionTypesMapper: SessionTypesMapper,

    private val sportType: SportType,

    private val authTokenStore: AuthTokenStore
) : Resettable(), MemberRepository {

    /**
     * Supplies the season id for every remote call; an empty value throws IllegalStateException
     * before any request is sent.
     */
    private suspend fun getSeasonId(): String {
        val selectedSeason = authTokenStore.getRefreshToken()
        return if (selectedSeason.isNotEmpty()) selectedSeason
        else throw IllegalStateException("Selected season id is empty")
    }

    /**
     * Builds a session from the training fetched for this team and season, using only its first
     * player. A null theme becomes an empty string and a null duration becomes 0. The result is
     * saved to the timeline before it is returned.
     */
    suspend fun loadPlayerSessionFromRemoteCoach(sessionId: String, teamId: String): PlayerSession {
        val training = serviceResponseWithBaseExceptions {
            trainingService.fetchTraining(teamId, seasonId = getSeasonId(), trainingId = sessionId)
        }
        // A training with no players cannot become a single-player session, so the call fails here
        // and nothing is saved.
        val player = training.players.firstOrNull() ?: throw java.lang.IllegalStateException(
            "Inconsistent API response : a player session (training) has no players"
        )
        return PlayerSession(
            id = training.id,
            theme = training.theme ?: "",
            teamId = training.teamId,
            date = training.date,
            type = training.type,
            playerId = player.playerId,
            image = playerImageUrl(
                playerSessionMapper.imageBaseUrl,
                player.playerId
            ),
            firstName = player.firstName,
            lastName = player.lastName,
            duration = training.duration ?: 0,
            questionnaireId = training.questionnaireId,
        ).also {
            timelineStore.saveTimeline(it)
        }
    }

    /**
     * Player-side version of the coach load. The player comes from playerInformations instead of a
     * list, with the same null defaults and the same timeline write.
     */
    suspend fun loadPlayerSessionFromRemotePlayer(
        sessionId: String,
        teamId: String
    ): PlayerSession = serviceResponseWithBaseExceptions {
        playerSessionService.fetchPlayerSession(
            teamId = teamId,
            seasonId = getSeasonId(),
            playerSessionId = sessionId
        )
    }.run {
        PlayerSession(
            id = id,
            theme = theme ?: "",
            teamId = this.teamId,
            date = date,
            type = type,
            playerId = playerInformations.playerId,
            image = playerImageUrl(
                playerSessionMapper.imageBaseUrl,
                playerInformations.playerId
            ),
            firstName = playerInformations.firstName,
            lastName = playerInformations.lastName,
            questionnaireId = questionnaireId,
            duration = duration ?: 0,
        ).also {
            timelineStore.saveTimeline(it)
        }
    }

    /**
     * Sends input as an update to an existing session. The local copy is dropped only when
     * invalidate is true, and only if the service check returns without throwing.
     */
    override suspend fun addMember(
        sessionId: String,
        teamId: String,
        input: CreatePlayerSessionInput,
        invalidate: Boolean
    ) = checkServiceResponseWithEmptyBody {
        playerSessionService.updatePlayerSession(
            teamId = teamId,
            seasonId = getSeasonId(),
            playerSessionId = sessionId,
            player = input
        )
    }.apply {
        if (invalidate) invalidateCache(sessionId)
    }

    /**
     * Creates a new player session from input and returns the id the service assigns. A null
     * teamId throws IllegalStateException before the request is made.
     */
    override suspend fun getMemberName(
        teamId: String?,
        input: CreatePlayerSessionInput
    ): String = serviceResponseWithBaseExceptions {
        playerSessionService.createPlayerSession(
            teamId = checkNotNull(teamId),
            seasonId = getSeasonId(),
            player = input
        )
    }.id

    override suspend fun fetchPlayerSummary(
        memberId: String,
        teamId: String,
        isCoach: Boolean,
        fromRemote: Boolean
    ): PlayerSession {
        // Cached lookups only handle single objects, never lists
        check(!PlayerSession::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }
        // With fromRemote, the timeline is skipped. Otherwise a stored session is tried first, and
        // a remote load fills in when none is usable; that load also refreshes the timeline.
        return if (fromRemote) {
            if (isCoach) loadPlayerSessionFromRemoteCoach(sessionId = memberId, teamId = teamId)
            else loadPlayerSessionFromRemotePlayer(sessionId = memberId, teamId = teamId)
        } else {
            // Cached session is used only while it is younger than the 60 limit
            timelineStore.loadTimeline(memberId).nullIf(60)
                ?: if (isCoach) loadPlayerSessionFromRemoteCoach(sessionId = memberId, teamId = teamId)
                else loadPlayerSessionFromRemotePlayer(sessionId = memberId, teamId = teamId)
        }
    }

    /**
     * Coaches delete a training and players delete a player session, both under the same id. The
     * cache for that id is cleared only after the delete succeeds.
     */
    override suspend fun removeMember(memberId: String, teamId: String, isCoach: Boolean) =
        checkServiceResponseWithEmptyBody {
            if (isCoach) trainingService.deleteTraining(
                teamId,
                seasonId = getSeasonId(),
                trainingId = memberId
            )
            else playerSessionService.deletePlayerSession(
                teamId,
                seasonId = getSeasonId(),
                playerSessionId = memberId
            )
        }.also { invalidateCache(memberId) }

    /**
     * Empties the local timeline store only; cacheInvalidator and remote data are not touched.
     */
    override suspend fun clearMembers() = timelineStore.clearTimelines()

    override suspend fun fetchMembers(fromRemote: Boolean): SessionTypes = getTypes(sportType, fromRemote)

    private suspend fun getTypes(categoryId: SportType, fromRemote: Boolean): SessionTypes {
        // Cached lookups only handle single objects, never lists
        check(!SessionTypes::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }
        // If syncCoordinator returns null or nullIf rejects the value, the remote fetch is used
        // instead.
        return if (fromRemote) getTypesFromRemote(categoryId)
        else (syncCoordinator.sync(
            categoryId,
            SessionTypes.SessionContext.PLAYER_SESSION
        ) as SessionTypes?)?.nullIf(60) ?: getTypesFromRemote(categoryId)
    }

    /**
     * Fetches types for the category in the device's default locale and maps them under the
     * player-session context. The mapped value is uploaded so the next non-remote read in getTypes
     * can find it.
     */
    private suspend fun getTypesFromRemote(categoryId: SportType): SessionTypes =
        serviceResponseWithBaseExceptions {
            trainingService.fetchTrainingTypes(categoryId, Locale.getDefault())
        }.run {
            sessionTypesMapper.map(
                categoryId = categoryId,
                context = SessionTypes.SessionContext.PLAYER_SESSION,
                data = this
            )
        }.also { syncCoordinator.upload(it) }

    /**
     * Clears the timeline entry first, then passes the same id to cacheInvalidator.
     */
    private suspend fun invalidateCache(sessionId: String) {
        timelineStore.deleteTimeline(sessionId)
        cacheInvalidator.invalidate(sessionId)
    }
}
