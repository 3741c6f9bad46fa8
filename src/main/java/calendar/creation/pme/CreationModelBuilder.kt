/*
 * Builds the convocation part of the model: it takes the team flagged in FillInfos, loads its
 * groups, fetches their season players, sorts them by name and marks those already on the event.
 */
package calendar.creation.pme

import app.api.model.SessionType
import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.PlayerMonitoring
import app.calendar.PlayerMonitoringType
import app.calendar.Profile
import app.calendar.creation.AbstractModelBuilder
import app.calendar2.CalendarProvider
import data.repository.AuthTokenStore
import data.repository.ConvocationRepository
import data.repository.SeasonPlayerRepository
import data.repository.SummaryRepository
import data.repository.TeamRepository
import java.util.Calendar

class CreationModelBuilder(api: SummaryRepository,
                           internal val seasonApi: AuthTokenStore,
                           internal val teamApi: ConvocationRepository,
                           private val seasonPlayersApi: SeasonPlayerRepository,
                           internal val sessionRepository: TeamRepository,
                           internal val dispatcher: CalendarProvider)
    : AbstractModelBuilder<PlayerMonitoring, CreationModel.FillInfos>(api) {

    override fun sessionTypes() = listOf(SessionType.MONITORINGPLAYER, SessionType.TEAM)

    internal suspend fun loadDefaultSubModelConvocations(event: PlayerMonitoring?,
                                                         fillInfos: CreationModel.FillInfos): CreationModel.Convocations {
        // Needs at least one team flagged true, or first throws NoSuchElementException; with
        // several, the earliest in map order wins.
        val currentTeam = fillInfos.teams.entries.first { it.value }.key

        val groups = loadTeams(seasonApi.getRefreshToken(), currentTeam)

        // The NUL separator ranks last name before first name: "Li"+"Anna" sorts before
        // "Lim"+"Bob" because NUL is below any letter; case is ignored.
        val players = seasonPlayersApi.getSeasonPlayers(seasonApi.getRefreshToken(), groups.map { it.id })
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.lastName.orEmpty() + "\u0000" + it.firstName.orEmpty() })
        // Every player starts false, and equal players collapse into one key.
        val playerInSession = LinkedHashMap(players.map { it to false }.toMap())

        if (event != null) {
            // Marks roster players whose playerId matches a participant; unmatched participants
            // are ignored, and a null event leaves all false.
            event.playerInfos.forEach { player ->
                playerInSession.keys.forEach { if (it.playerId == player.id) { playerInSession[it] = true } }
            }
        }

        return CreationModel.Convocations(playerInSession)
    }

}
