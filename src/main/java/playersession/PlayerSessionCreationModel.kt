/*
 * Turns the filled form into a request and sends it for a new or an existing player session.
 * buildSendData takes the flagged team, type and questionnaire and converts the start and end into
 * a date and a duration. sendData passes the result to the repository's getMemberName and returns
 * its String. updateEvent passes it to addMember with the given id. The page state machine
 * supports only the INFOS page.
 */
package playersession

import app.calendar.callbacks.EventCreationViewModel
import app.calendar.PlayerSession
import app.login2.withTime
import app.model.CreatePlayerSessionInput
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity.Page
import data.repository.MemberRepository

class PlayerSessionCreationModel(
    private val playerSessionDataSource: MemberRepository
) : EventCreationViewModel<PlayerSession, PlayerSessionModel, PlayerSessionCreationModel.SendData>() {
    private var creationStep: Page = Page.INFOS

    override fun createModel(): PlayerSessionModel {
        return PlayerSessionModel(null, null)
    }

    override suspend fun buildSendData(model: PlayerSessionModel): SendData {
        val b = checkNotNull(model.subModel)
        // The first flagged entry wins; checkNotNull throws IllegalStateException when no team or
        // type is selected.
        val teamId = checkNotNull(b.teams.entries.firstOrNull { it.value }?.key?.id)
        val type = checkNotNull(b.types.entries.firstOrNull { it.value }?.key?.id)
        val date = b.date.withTime(b.start.first, b.start.second)
        // Duration is in minutes, for example 15:00 to 16:00 gives 60, and a 23:59 cap shortens
        // it.
        val duration = (b.end.first * 60 + b.end.second) - (b.start.first * 60 + b.start.second)
        // The questionnaire is optional and stays null when none is flagged.
        val questionnaire = b.questionnaires.entries.firstOrNull { it.value }?.key?.id
        return SendData(
            teamId,
            CreatePlayerSessionInput(date, type, b.name, duration, questionnaire)
        )
    }

    override suspend fun sendData(model: SendData): String {
        return playerSessionDataSource.getMemberName(model.teamId, model.input)
    }

    override suspend fun updateEvent(model: SendData, id: String) {
        playerSessionDataSource.addMember(id, model.teamId, model.input, true)
    }

    override fun getInitialState(): Page {
        return creationStep
    }

    override fun getLoadedState(): Page? {
        // Any page other than INFOS throws UnsupportedOperationException.
        return when (creationStep) {
            Page.INFOS -> null
            else -> throw UnsupportedOperationException()
        }
    }

    override fun getSentState(): Page? {
        return when (creationStep) {
            Page.INFOS -> null
            else -> throw UnsupportedOperationException()
        }
    }

    override fun resetState() {

    }

    override fun setState(state: Page) {
        this.creationStep = state
    }

    data class SendData(
        val teamId: String,
        val input: CreatePlayerSessionInput
    )
}
