/*
 * Declares a lookup of PlayerInTeamOutput entries by account and nullable signatures.
 */
package data.repository

import app.model.PlayerInTeamOutput

interface SeasonPlayerRepository {
    suspend fun getSeasonPlayers(
        selectedAccount: String,
        signature: List<String?>
    ): List<PlayerInTeamOutput>
}
