/*
 * Maps a team to its name, used as its string key.
 */
package dradero

import app.calendar.Profile

object TeamKeySelector : (Profile.Team) -> String {
    override fun invoke(team: Profile.Team): String = team.name
}
