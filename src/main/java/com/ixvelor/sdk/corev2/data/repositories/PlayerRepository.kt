/*
 * Fetches the players of a season straight from PlayerService. Nothing is cached, so clear() has
 * nothing to release.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.model.PlayerInTeamOutput
import app.ui.util.serviceResponseWithBaseExceptions
import com.ixvelor.sdk.corev2.data.remote.services.PlayerService
import data.repository.SeasonPlayerRepository

internal class PlayerRepository(
    private val playerService: PlayerService
) : BaseRepository(), SeasonPlayerRepository {
    override fun clear() = Unit

    override suspend fun getSeasonPlayers(
        seasonId: String,
        playerIds: List<String?>
    ): List<PlayerInTeamOutput> {
        return serviceResponseWithBaseExceptions {
            // Null player ids are stripped before the request, so a list holding only nulls is
            // sent as an empty list.
            playerService.getSeasonPlayers(seasonId, playerIds.filterNotNull())
        }
    }
}
