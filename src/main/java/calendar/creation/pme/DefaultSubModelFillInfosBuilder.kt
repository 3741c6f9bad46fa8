/*
 * Builds the starting form data for creating a player-monitoring event, either empty or filled in
 * from an existing PlayerMonitoring. Three lookups run at the same time in the caller's coroutine
 * scope. They return season events the team has MONITORINGPLAYER rights on, enabled team summaries
 * and non-null session teams. Each list is sorted by name or label. Once all three are awaited, it
 * works out the default date and times and turns each list into an ordered map whose true values
 * mark the entries matching the model.
 */
package calendar.creation.pme

import app.api.model.SessionType
import app.calendar.PlayerMonitoring
import app.login2.addHours
import app.login2.getHourOfDay
import app.login2.getMinute
import app.ui.util.getEventsForSeason
import app.ui.util.teamHasAllAcls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class DefaultSubModelFillInfosBuilder(
    private val fillInfoSource: CreationModelBuilder,
    private val model: PlayerMonitoring?
) {

    /**
     * As an extension on CoroutineScope, the async blocks run as children of the caller's scope,
     * and a failure in any of them is rethrown at its await.
     */
    suspend fun CoroutineScope.build(): CreationModel.FillInfos {
        val playerMonitoringsDef = async {
            // The !! makes a null summary throw NullPointerException, which fails the whole build.
            val summary = fillInfoSource.api.fetchSummary(false)!!
            val seasonId = fillInfoSource.seasonApi.getRefreshToken()
            summary.getEventsForSeason(seasonId)
                .filter { summary.teamHasAllAcls(it.id, SessionType.MONITORINGPLAYER) }
                .sortedBy { it.name }
        }
        val questionnairesDef = async {
            fillInfoSource.teamApi
                .fetchSummaries(true)
                .filter { it.isEnabled }
                .sortedBy { it.name }
        }
        val playerMonitoringTypeDef = async {
            fillInfoSource.sessionRepository
                .fetchTeams(true)
                .filterNotNull()
                .sortedBy { it.label }
        }

        // All three lookups are already running, so awaiting them in turn waits about as long as
        // the slowest one.
        val playerMonitorings = playerMonitoringsDef.await()
        val questionnaires = questionnairesDef.await()
        val types = playerMonitoringTypeDef.await()

        // The default date is the dispatcher's current time moved one hour ahead, so at 14:37 the
        // start is 15:00 and the end is 16:00.
        val date = fillInfoSource.dispatcher.getCalendar()
        date.addHours(1)

        // With a model, the start copies the hour and minute of the model's own date.
        val startTime = if (model != null) {
            model.date.getHourOfDay() to model.date.getMinute()
        } else {
            date.getHourOfDay() to 0
        }
        // Without a model the event lasts one hour, ending at 23:59 at the latest.
        val endTime = when {
            model != null -> {
                // The model's duration is in minutes and is added to the start, ending at 23:59 at
                // the latest, so 10:15 plus 90 gives 11 to 45.
                val endMinutes = minOf(startTime.first * 60 + startTime.second + model.duration, 23 * 60 + 59)
                val hourOfDay = endMinutes / 60
                val minute = endMinutes % 60
                hourOfDay to minute
            }

            // When the shifted hour is already 23, one more hour would pass midnight, so the end
            // is fixed at 23:59.
            date.getHourOfDay() == 23 -> 23 to 59
            else -> date.getHourOfDay() + 1 to 0
        }

        return CreationModel.FillInfos(
            name = model?.title,
            description = model?.description,
            date = model?.date ?: date,
            startTime = startTime,
            endTime = endTime,
            teams = LinkedHashMap(playerMonitorings.associateWith {
                model != null && it.id == model.teamId
            }),
            questionnaires = LinkedHashMap(questionnaires.associateWith {
                // A model without a questionnaire id leaves every questionnaire unchecked.
                model != null && model.questionnaireId != null && it.id == model.questionnaireId
            }),
            types = LinkedHashMap(types.associateWith {
                model != null && model.type == it.id
            }),
        )
    }
}
