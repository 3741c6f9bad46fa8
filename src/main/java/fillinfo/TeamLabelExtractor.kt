/*
 * Maps a team to its name, for use as a display label.
 */
package fillinfo

import app.calendar.Profile

object TeamLabelExtractor : (Profile.Team) -> String {
    override fun invoke(team: Profile.Team): String {
        return team.name
    }
}
