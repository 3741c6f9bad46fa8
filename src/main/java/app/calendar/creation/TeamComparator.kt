/*
 * Orders teams by name with compareValues, for sorting team lists.
 */
package app.calendar.creation

import app.calendar.Profile

class TeamComparator : Comparator<Profile.Team> {
    override fun compare(team1: Profile.Team, team2: Profile.Team): Int =
        compareValues(team1.name, team2.name)
}
