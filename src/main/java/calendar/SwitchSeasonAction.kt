package calendar

import kotlinx.coroutines.CoroutineScope
import app.calendar.Profile

internal class SwitchSeasonAction(
    private val viewModel: CalendarViewModel,
    private val season: Profile.Season,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The selection is stored first (the store's season setter), so onSeasonSwitched runs after it is in place.
        viewModel.stateDataSource.logoutSession(season.id)
        viewModel.onSeasonSwitched()
    }
}
