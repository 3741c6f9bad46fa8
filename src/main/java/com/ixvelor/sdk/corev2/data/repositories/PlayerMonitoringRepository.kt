/*
 * Keeps player monitoring events and their types in step between a remote service and a local DAO,
 * behind the TeamRepository interface. Reads use the local store first unless forceRemote is set,
 * and otherwise fall back to the service, whose result is then saved locally. Updates and deletes
 * go straight to the service and afterwards drop the affected cached events, both locally and
 * through the CacheInvalidator. Every event request carries the season id from the AuthTokenStore,
 * which must not be empty.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.calendar.PlayerMonitoring
import app.calendar.PlayerMonitoringType
import app.calendar.Timestamped
import app.model.PlayerMonitoringEventInput
import app.profile.dao.CacheInvalidator
import app.profile.dao.PlayerMonitoringDao
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.emptyListIf
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.services.PlayerMonitoringService
import data.repository.AuthTokenStore
import data.repository.TeamRepository
import java.util.Locale

internal class PlayerMonitoringRepository(
    private val service: PlayerMonitoringService,
    private val localStore: PlayerMonitoringDao,
    private val seasonProvider: AuthTokenStore,
    private val cacheInvalidator: CacheInvalidator,
) : BaseRepository(), TeamRepository {

    override fun clear() {}

    override suspend fun updateTeam(
        teamId: String,
        eventId: String,
        event: PlayerMonitoringEventInput,
        invalidate: Boolean,
    ) = checkServiceResponseWithEmptyBody {
        service.updatePlayerMonitoring(teamId, getSeasonId(), eventId, event)
    }.run {
        // Cache invalidation runs only when the service call returns without throwing, and here
        // only if the caller asked for it.
        if (!invalidate) return@run
        invalidateCache(eventId)
    }

    override suspend fun addTeamMember(
        teamId: String,
        eventId: String
    ) = checkServiceResponseWithEmptyBody {
        // A successful call clears the locally stored recurrent events for this id, through
        // deleteRecurrentEvents and invalidateRecurrentEvents.
        service.deleteRecurrentPlayerMonitorings(teamId, getSeasonId(), eventId)
    }.run { invalidateRecurrentCache(eventId) }

    override suspend fun removeTeamMember(
        teamId: String,
        eventId: String
    ) = checkServiceResponseWithEmptyBody {
        service.deletePlayerMonitoring(teamId, getSeasonId(), eventId)
    }.run { invalidateCache(eventId) }

    override suspend fun clearTeams() {
        localStore.clearEvents()
    }

    override suspend fun getTeamName(
        teamId: String?,
        monitoringEvent: PlayerMonitoringEventInput?
    ): String {
        return serviceResponseWithBaseExceptions {
            // Null teamId or monitoringEvent throws IllegalStateException from checkNotNull, so no
            // request is sent; the result is the id of the created event, and nothing is cached or
            // invalidated.
            service.createPlayerMonitoring(checkNotNull(teamId), getSeasonId(), checkNotNull(monitoringEvent))
        }.id
    }

    override suspend fun fetchTeams(
        forceRemote: Boolean,
    ): List<PlayerMonitoringType> {
        if (forceRemote) {
            return loadTypesFromRemote()
        }

        val types = localStore
            .loadTypes()
            .orEmpty()
            .let { entries ->
                val timestamped = entries.filterIsInstance<Timestamped>()
                // When any cached entry is Timestamped, only those entries go through
                // emptyListIf(60), and non-Timestamped entries are dropped; otherwise the list is
                // used as loaded.
                if (timestamped.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    timestamped.emptyListIf(60) as List<PlayerMonitoringType>
                } else {
                    entries
                }
            }

        // An empty result, whether nothing was cached or the helper emptied it, falls through to a
        // remote load.
        if (types.isNotEmpty()) return types

        return loadTypesFromRemote()
    }

    override suspend fun getTeam(
        id: String,
        teamId: String,
        forceRemote: Boolean
    ): PlayerMonitoring {
        check(!PlayerMonitoring::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }

        if (forceRemote) {
            return getPlayerMonitoringFromRemote(id, teamId)
        }

        // A missing event, or one that nullIf(60) turns into null, is fetched from the service and
        // saved.
        return localStore
            .loadEvent(id)
            ?.nullIf(60)
            ?: getPlayerMonitoringFromRemote(id, teamId)
    }

    private suspend fun loadTypesFromRemote(): List<PlayerMonitoringType> {
        val response = serviceResponseWithBaseExceptions {
            // Labels are requested for the device's current default locale.
            service.fetchPlayerMonitoringTypes(Locale.getDefault())
        }

        // The mapped types are synced to the local store before they are returned, so the next
        // non-forced fetchTeams can serve them.
        return response
            .types
            .map { type -> PlayerMonitoringType(type.id, type.label, type.svg) }
            .also { localStore.syncTypes(it) }
    }

    /**
     * The value comes from getRefreshToken; an empty string throws IllegalStateException while the
     * request arguments are evaluated, so the service method is never invoked.
     */
    private suspend fun getSeasonId(): String = seasonProvider
        .getRefreshToken()
        .also { check(it.isNotEmpty()) { "Selected season id is empty" } }

    private suspend fun getPlayerMonitoringFromRemote(
        id: String,
        teamId: String,
    ): PlayerMonitoring {
        val response = serviceResponseWithBaseExceptions {
            service.fetchPlayerMonitoringEvent(id, teamId, getSeasonId())
        }

        return response
            .let { response ->
                PlayerMonitoring(
                    id = response.id,
                    createdBy = response.createdBy,
                    type = response.type,
                    date = response.date,
                    duration = response.duration,
                    questionnaireId = response.questionnaireId,
                    title = response.title,
                    description = response.description,
                    recurrentEventId = response.recurrentEventId,
                    teamId = teamId,
                    // The players keep the order the server lists them in.
                    playerInfos = response.playerInfos.values.mapIndexed { idx, player ->
                        PlayerMonitoring.Player(
                            index = idx,
                            id = player.id,
                            firstName = player.firstName,
                            lastName = player.lastName
                        )
                    }
                )
            }
            .also {
                // Saving here lets a later getTeam with forceRemote false find the event locally.
                localStore.saveEvent(it)
            }
    }

    private suspend fun invalidateCache(eventId: String) {
        // The local row is removed first, then other caches are told through the CacheInvalidator.
        localStore.deleteEvent(eventId)
        cacheInvalidator.invalidateEvents(eventId)
    }

    private suspend fun invalidateRecurrentCache(eventId: String) {
        localStore.deleteRecurrentEvents(eventId)
        cacheInvalidator.invalidateRecurrentEvents(eventId)
    }
}
