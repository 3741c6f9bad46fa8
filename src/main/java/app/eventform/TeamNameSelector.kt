/*
 * Maps a team to its name for the team spinner's labels.
 */
package app.eventform

import app.calendar.Profile

object TeamNameSelector : (Profile.Team) -> String {
    override fun invoke(team:Profile.Team): String = team.name
}
