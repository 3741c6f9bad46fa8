/*
 * Tests whether a team's id is among the owner's teams, whatever their selection flags.
 */
package app.eventform

import app.calendar.Profile

class TeamPresenceCheck(val owner: FillInfosHandler<*>) : (Profile.Team) -> Boolean {

	/**
	 * owner.teams must be assigned first, or reading the lateinit property throws.
	 */
	override fun invoke(team: Profile.Team) = owner.teams.any { (it.key.id == team.id) }
}
