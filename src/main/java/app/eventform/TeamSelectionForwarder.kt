/*
 * Forwards a spinner's team selection to onSelected, discarding the Int index argument.
 */
package app.eventform

import app.calendar.Profile

class TeamSelectionForwarder(private val onSelected: (Profile.Team) -> Unit) :
    (Profile.Team, Int) -> Unit {
    override fun invoke(team: Profile.Team, i: Int) {
        onSelected(team)
    }
}
