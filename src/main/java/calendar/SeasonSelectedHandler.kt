/*
 * When a season is picked, launches SwitchSeasonAction on the view model scope, with failures
 * routed through LittleExceptionsHandler.
 */
package calendar

import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafe
import app.calendar.Profile

internal class SeasonSelectedHandler(private val fragment: CalendarFragment) : (Profile.Season) -> Unit {
    override fun invoke(season: Profile.Season) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launchSafe(LittleExceptionsHandler(viewModel), SwitchSeasonAction(viewModel, season))
    }
}
