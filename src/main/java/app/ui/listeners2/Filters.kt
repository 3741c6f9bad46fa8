/*
 * Holds the chosen event types and club teams for filtering, and turns those choices into lists of
 * selected event types and selected team ids.
 */
package app.ui.listeners2

import app.calendar.Profile
import app.model.enums.EventType

data class Filters(
    val eventTypes: Map<EventType, Boolean>,
    val clubsAndTeams: Map<Profile.Club, List<Team>>,
    var otherTeam: Boolean,
) {
    data class Team(
        val team: Profile.Team,
        var checked: Boolean
    )

    fun selectedEventTypes(): List<EventType> = eventTypes.filter { (_, selected) -> selected }.map { it.key }
    /**
     * Collects checked team ids across all clubs and appends "others" when otherTeam is set, so
     * two checked teams with otherTeam true gives three entries.
     */
    fun selectedTeamNames(): List<String> = clubsAndTeams.flatMap { it.value }.filter { it.checked }.map { it.team.id }
        .toMutableList().apply { if (otherTeam) add("others") }
}
