/*
 * Team-spinner callback that selects the team on the loader, recomputes validity, then calls
 * notifyIfComplete.
 */
package fillinfo

import app.calendar.Profile

class TeamSelectedRef(private val viewModel: PmeFillInfosViewModel) :
    (Profile.Team) -> Unit {
    override fun invoke(team: Profile.Team) {
        viewModel.loader.selectTeam(team)
        viewModel.updateValidity()
        viewModel.notifyIfComplete()
    }
}
