package playersession

import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.PlayerSession
import app.calendar.Profile
import app.calendar.SessionTypes
import app.calendar.callbacks.EventCreationModel
import java.util.Calendar

/** The player session being created or edited, with the values of its form page. */
class PlayerSessionModel(
    var subModel: PlayerSessionSubModel?,
    event: PlayerSession?
) : EventCreationModel<PlayerSession>(event) {

    /** The form's values; in each map the entry flagged true is the selected one. */
    data class PlayerSessionSubModel(
        var name: String?,
        var date: Calendar,
        var start: Pair<Int, Int>,
        var end: Pair<Int, Int>,
        val teams: LinkedHashMap<Profile.Team, Boolean>,
        val types: LinkedHashMap<SessionTypes.SessionType, Boolean>,
        val questionnaires: LinkedHashMap<AccountSubscriptionQuestionnaire, Boolean>
    )
}
