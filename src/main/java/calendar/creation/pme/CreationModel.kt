/*
 * Holds the form state for a player-monitoring event being created or edited, filled in two steps:
 * FillInfos with the general fields and option maps, then Convocations with the player selection.
 */
package calendar.creation.pme

import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.PlayerMonitoring
import app.calendar.PlayerMonitoringType
import app.calendar.Profile
import app.calendar.callbacks.EventCreationModel
import app.model.PlayerInTeamOutput
import java.util.Calendar
import java.util.LinkedHashMap

class CreationModel(
    fillInfos: FillInfos?,
    convocations: Convocations?,
    event: PlayerMonitoring?
) : EventCreationModel<PlayerMonitoring>(null) {

    // The constructor arguments are not used: the model always starts empty and is filled afterwards.
    var fillInfos: FillInfos? = null
    var convocations: Convocations? = null

    /**
     * In each map the Boolean marks whether that entry is selected, and LinkedHashMap keeps the
     * options in insertion order.
     */
    data class FillInfos(var name: String?,
                         var description: String?,
                         var date: Calendar,
                         var startTime: Pair<Int, Int>,
                         var endTime: Pair<Int, Int>,
                         val teams: LinkedHashMap<Profile.Team, Boolean>,
                         val questionnaires: LinkedHashMap<AccountSubscriptionQuestionnaire, Boolean>,
                         val types: LinkedHashMap<PlayerMonitoringType, Boolean>)

    /**
     * Maps each player to whether they are convoked, keeping the order the builder inserted them
     * in.
     */
    data class Convocations(var players: LinkedHashMap<PlayerInTeamOutput, Boolean>)

}
