/*
 * Lists the teams of a season that the cached summary grants any of the subclass's session types
 * and that match the given centre, sorted by name through TeamComparator.
 */
package app.calendar.creation

import app.api.model.SessionType
import app.calendar.Profile
import app.ui.util.getEventsForSeason
import app.ui.util.isSameEventId
import app.ui.util.teamHasAnyAcl
import data.repository.SummaryRepository

abstract class AbstractModelBuilder<Event, FillInfos>(val api: SummaryRepository) {

    abstract fun sessionTypes(): List<SessionType>

    suspend fun loadTeams(periodId: String, userCentre: Profile.Team): List<Profile.Team> {
        val types = sessionTypes().toTypedArray()

        // !! throws when no summary is available without a refresh.
        val summary = api.fetchSummary(false)!!
        return summary.getEventsForSeason(periodId).filter { team ->
            summary.teamHasAnyAcl(team.id, *types) && userCentre.isSameEventId(team)
        }.sortedWith(TeamComparator())
    }
}
