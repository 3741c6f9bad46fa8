/*
 * Turns a filled-in CreationModel into a request and runs a two-page creation flow, INFOS then
 * CONVOCATIONS. buildSendData takes the first checked team, type and questionnaire and turns the
 * start and end times into a date and a duration in minutes. It also collects the checked player
 * ids. sendData hands the result to the repository's getTeamName, and updateEvent hands it to
 * updateTeam together with the returned string. The current page lives in currentStep, which only
 * setState changes and which the state getters read to choose the next page.
 */
package calendar.creation.pme

import app.calendar.PlayerMonitoring
import app.calendar.callbacks.EventCreationViewModel
import app.login2.withTime
import app.model.PlayerMonitoringEventInput
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity.Page
import data.repository.TeamRepository

class PmeCreationSubmitter(
    private val playerMonitoringDataSource: TeamRepository,
) : EventCreationViewModel<PlayerMonitoring, CreationModel, PmeCreationSubmitter.SendData>() {

    /**
     * Starts on INFOS, so the first load moves the flow to CONVOCATIONS.
     */
    private var currentStep: Page = Page.INFOS

    /**
     * Every part starts as null, so buildSendData throws until fillInfos has been set.
     */
    override fun createModel(): CreationModel {
        return CreationModel(
            fillInfos = null,
            convocations = null,
            event = null,
        )
    }

    /**
     * Requires fill infos, a name and a checked team, type and questionnaire. Any missing value
     * throws IllegalStateException. Where several entries are checked, the first in map iteration order
     * wins.
     */
    override suspend fun buildSendData(model: CreationModel): SendData {
        val fillInfos = checkNotNull(model.fillInfos)

        val teamId = checkNotNull(
            fillInfos.teams
                .entries
                .firstOrNull { it.value }
                ?.key
                ?.id
        )

        val type = checkNotNull(
            fillInfos.types
                .entries
                .firstOrNull { it.value }
                ?.key
                ?.id
        )

        val name = checkNotNull(fillInfos.name)

        val playerMonitoringId = checkNotNull(
            fillInfos.questionnaires
                .entries
                .firstOrNull { it.value }
                ?.key
                ?.id
        )

        // Keeps the day of the chosen date but replaces its time with the start time; the duration
        // below then counts from start to end, so 10:15 to 11:45 gives 705 minus 615, which is 90.
        val date = fillInfos.date
            .withTime(
                hour = fillInfos.startTime.first,
                minute = fillInfos.startTime.second
            )

        // Duration in minutes between start and end time
        val duration = (fillInfos.endTime.second + fillInfos.endTime.first * 60) -
                (fillInfos.startTime.second + fillInfos.startTime.first * 60)
        // Only players whose value is true are sent, and toSet drops repeated ids; with no
        // convocations the set is empty.
        val playerIds = model.convocations
            ?.players
            ?.filterValues { it }
            ?.map { it.key.playerId }
            ?.toSet()
            ?: emptySet()

        return SendData(
            teamId = teamId,
            input = PlayerMonitoringEventInput(
                type = type,
                date = date,
                duration = duration,
                questionnaireId = playerMonitoringId,
                title = name,
                description = fillInfos.description,
                recurrentEventId = null,
                players = playerIds,
            )
        )
    }

    override suspend fun sendData(data: SendData): String {
        return playerMonitoringDataSource.getTeamName(data.teamId, data.input)
    }

    override fun getInitialState() = currentStep
    /**
     * After a load, INFOS leads to CONVOCATIONS and CONVOCATIONS leads to null; any other page
     * throws.
     */
    override fun getLoadedState() = when (currentStep) {
        Page.INFOS -> Page.CONVOCATIONS
        Page.CONVOCATIONS -> null
        else -> throw UnsupportedOperationException()
    }

    /**
     * After a send from CONVOCATIONS the flow returns to INFOS, while a send from INFOS gives
     * null; other pages throw.
     */
    override fun getSentState() = when (currentStep) {
        Page.INFOS -> null
        Page.CONVOCATIONS -> Page.INFOS
        else -> throw UnsupportedOperationException()
    }

    override fun setState(state: Page) {
        currentStep = state
    }

    /**
     * Updates the edited event (response is its id) and drops its cached copy.
     */
    override suspend fun updateEvent(data: SendData, response: String) {
        playerMonitoringDataSource.updateTeam(data.teamId, response, data.input, true)
    }

    override fun resetState() {
    }

    /**
     * The same teamId is used both for the send and for the later update.
     */
    data class SendData(
        val teamId: String,
        val input: PlayerMonitoringEventInput,
    )
}
