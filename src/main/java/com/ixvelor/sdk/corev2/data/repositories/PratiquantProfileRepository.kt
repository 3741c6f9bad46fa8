/*
 * Resolves the current user's fencer profile from the profile summary, a local cache and two
 * remote services, and sends profile updates. Each call first reads the summary without refresh
 * and fails when it is null. Player profiles are looked up by the summary's player id and other
 * users by user id, and each profile returned from a remote call is written to the cache.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.api.model.FFEscrimePlayerInput
import app.calendar.FencerProfile
import app.calendar.Timestamped
import app.mapper.UserMapper
import app.profile.dao.LocalCacheDao
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.nullIf
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.requests.UpdateUserRequest
import com.ixvelor.sdk.corev2.data.remote.services.PlayerProfileService
import com.ixvelor.sdk.corev2.data.remote.services.UserService
import data.repository.SummaryRepository
import data.repository.UserRepository

internal class PratiquantProfileRepository(
    private val localSource: LocalCacheDao,
    private val playerProfileService: PlayerProfileService,
    private val userService: UserService,
    private val userMapper: UserMapper,
    private val summaryRepository: SummaryRepository
) : BaseRepository(), UserRepository {


    /**
     * Holds no in-memory state, so clearing does nothing.
     */
    override fun clear() = Unit

    /**
     * Reads the cache first unless refresh is true. On a miss it asks the player profile service
     * when the summary has a player id, and otherwise the user service, whose result is mapped
     * together with the summary.
     */
    override suspend fun getUser(refresh: Boolean):  FencerProfile {
        val forceRefresh = refresh
        val us = summaryRepository.fetchSummary(false) ?: throw IllegalStateException("no profile summary")
        val cacheKey = us.userId
        val playerId =us.player?.id

        // Only single cached objects are supported here, not lists
        check(!FencerProfile::class.java.isAssignableFrom(List::class.java)) { "Use getList() for List types" }

        if (forceRefresh.not()) {
            var localData: FencerProfile? = localSource.getCachedProfile(cacheKey)
            // A Timestamped cached entry goes through nullIf(60), and only a non-null result is
            // returned; otherwise the remote path runs.
            if (localData is Timestamped) localData = localData.nullIf(60)
            if (localData !=null) return localData
        }
        // Both remote branches store their result in the cache, so the next non-refresh call can
        // be answered locally.
        return playerId?.let { loadEscrimeProfileFromRemote(it) }
            ?:  run {
                val remote = serviceResponseWithBaseExceptions {  userService.getUser(cacheKey) }
                userMapper.toPlayerFromUser(cacheKey,remote,us).also {
                    localSource.cacheProfile(it)
                }
            }
    }

    /**
     * Sends playerInput as an update to the current player's profile and caches the mapped
     * response; users without a player id fail before any request.
     */
    override suspend fun getUserByRole(playerInput: FFEscrimePlayerInput):  FencerProfile {
        val us = summaryRepository.fetchSummary(false) ?: throw IllegalStateException("no profile summary")
        val playerId = us.player?.id ?: throw IllegalStateException("current user is not a player")

        val dto = serviceResponseWithBaseExceptions {
            playerProfileService.updateEscrimePlayerProfile(
                playerId = playerId,
                body = playerInput
            )
        }

        val player = userMapper.toPlayer(dto)
        localSource.cacheProfile(player)
        return player
    }


    override suspend fun updateUser(updateUserRequest: UpdateUserRequest) {
        val us = summaryRepository.fetchSummary(false) ?: throw IllegalStateException("no profile summary")
        val userId = us.userId
        // Only the response is checked; the cached profile is left as it was.
        checkServiceResponseWithEmptyBody {
            userService.updateUser(userId, updateUserRequest)
        }
    }

    /**
     * Also used by getUser; mapping and caching happen only after the service call succeeds.
     */
    suspend fun loadEscrimeProfileFromRemote(playerId: String): FencerProfile {
        val dto = serviceResponseWithBaseExceptions {
            playerProfileService.fetchEscrimePlayerProfile(playerId)
        }

        val player = userMapper.toPlayer(dto)
        localSource.cacheProfile(player)
        return player
    }

}
