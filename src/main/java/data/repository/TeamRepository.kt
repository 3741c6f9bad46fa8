/*
 * Declares team operations for fetching and clearing the team list, reading one team or its name,
 * updating a team and adding or removing members by id.
 */
package data.repository

import app.calendar.PlayerMonitoring
import app.calendar.PlayerMonitoringType
import app.model.PlayerMonitoringEventInput

interface TeamRepository {
    suspend fun fetchTeams(refresh: Boolean): List<PlayerMonitoringType?>
    /**
     * The result is nullable, so callers must handle a team that is not returned.
     */
    suspend fun getTeam(teamId: String, accountType: String, isTeam: Boolean): PlayerMonitoring?
    suspend fun getTeamName(teamId: String?, convocationId: PlayerMonitoringEventInput?): String
    suspend fun clearTeams()
    /**
     * memberIds is a single String rather than a collection.
     */
    suspend fun updateTeam(
        teamId: String,
        memberIds: String,
        hasChildrenToAssign: PlayerMonitoringEventInput,
        removeSeasonFromTeam: Boolean
    )
    suspend fun addTeamMember(teamId: String, memberId: String)
    suspend fun removeTeamMember(teamId: String, memberId: String)
}
