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
                           private val seasonApi: AuthTokenStore,
                           private val teamApi: ConvocationRepository,
                           private val seasonPlayersApi: SeasonPlayerRepository,
                           private val sessionRepository: TeamRepository,
                           private val dispatcher: CalendarProvider)
    : AbstractModelBuilder<PlayerMonitoring, CreationModel.FillInfos>(api) {

    override val supportedTypes = listOf(SessionType.MONITORINGPLAYER, SessionType.TEAM)

    internal suspend fun loadDefaultSubModelConvocations(event: PlayerMonitoring?,
                                                         fillInfos: CreationModel.FillInfos): CreationModel.Convocations {
        // Needs at least one team mapped to true. With none, first throws NoSuchElementException.
        val currentTeam = fillInfos.teams.entries.first { it.value }.key

        val groups = loadTeams(seasonApi.getRefreshToken(), currentTeam)

        val players = seasonPlayersApi.getSeasonPlayers(seasonApi.getRefreshToken(), groups.map { it.teamId })
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.lastName + it.firstName })
        val playerInSession = LinkedHashMap(players.map { it to false }.toMap())

        if (event != null) {
            // Ticks every season player whose playerId matches an event player. Event players
            // outside the season list are ignored.
            event.players?.forEach { player ->
                playerInSession.keys.forEach { if (it.playerId == player.id) { playerInSession[it] = true } }
            }
        }

        return CreationModel.Convocations(playerInSession)
    }

    internal inner class DefaultSubModelFillInfosBuilder(private val event: PlayerMonitoring?) {

        private fun loadName() = event?.name

        private fun loadDescription() = event?.description

        /**
         * Without an event date, this falls back to the current date and time.
         */
        private fun loadDate() = event?.date?.let { DateUtils.getCalendar(it) } ?: Calendar.getInstance()

        private fun loadTimes(): Pair<Pair<Int, Int>, Pair<Int, Int>> {
            // Missing fields default to 0, so a new event reads 00:00 to 00:00.
            val startTime = Pair(event?.startHour ?: 0, event?.startMin ?: 0)
            val endTime = Pair(event?.endHour ?: 0, event?.endMin ?: 0)
            return Pair(startTime, endTime)
        }

        private fun loadQuestionnaires(): LinkedHashMap<AccountSubscriptionQuestionnaire, Boolean> {
            val questionnaires = Profile.getInstance().queryAll(Profile.Answer_INDEX, AccountSubscriptionQuestionnaire::class)
            // Without event questionnaires, all are unselected and kept in query order, unsorted.
            val preSelected = event?.questionnaire ?: return LinkedHashMap(questionnaires.map { it to false }.toMap())

            // Pre-selected questionnaires found locally are mapped to their mandatory flag. Ones
            // not found locally are dropped.
            val a = preSelected.map { p -> questionnaires.find { q -> q.questionnaireId == p.questionnaireId }?.let { it to p.mandatory } }.filterNotNull().toMap()
            val b = questionnaires.filter { q -> a.none { q.questionnaireId == it.key.questionnaireId } }.map { it to false }.toMap()

            val questionnaireChoices = a + b
            return linkedMapOf(*questionnaireChoices.toList()
                    .sortedWith(ComparatorOrderQuestionnaire(String.CASE_INSENSITIVE_ORDER))
                    .toTypedArray())
        }

        private fun loadTypes(): LinkedHashMap<PlayerMonitoringType, Boolean> {
            val monitoringTypes = listOf(PlayerMonitoringType.A, PlayerMonitoringType.B, PlayerMonitoringType.C)
            return LinkedHashMap(monitoringTypes.map { it to false }.toMap())
        }

        private suspend fun loadTeams(): LinkedHashMap<Profile.Team, Boolean> {
            val types = listOf(SessionType.MONITORINGPLAYER, SessionType.TEAM)

            // Without a user id no request is made and the list stays empty.
            val teamList = transformToken(apiPreferences.getToken())?.userId?.let {
                sessionRepository.getSessionTeams(token = transformToken(apiPreferences.getToken()), types = types)
            } ?: emptyArray()

            val preSelectedTeam = event?.teams?.let { target -> teamApi.getAll().firstOrNull { it.uuid == target.targetId } }

            val teams = LinkedHashMap(teamList.map { it to false }.toMap())

            // Selection order is the event's team, then the profile's default team, then the first
            // listed team.
            if (preSelectedTeam != null) {
                teams.forEach {
                    val key = it.key
                    // Teams whose id matches become true and all others false. With no match, no
                    // team is selected.
                    teams[key] = key.id == preSelectedTeam.uuid
                }
            } else {
                val defaultTeam = Profile.getInstance().getDefaultTeam()
                if (defaultTeam != null) {
                    teams.forEach {
                        val key = it.key
                        teams[key] = key.id == defaultTeam.id
                    }
                } else {
                    // Throws NoSuchElementException when no team was loaded.
                    teams.entries.first().setValue(true)

                }
            }

            return teams
        }

        suspend fun build() = CreationModel.FillInfos(loadName(),
            loadDescription(),
            loadDate(),
            loadTimes().first,
            loadTimes().second,
            loadTeams(),
            loadQuestionnaires(),
            loadTypes())
    }

}
