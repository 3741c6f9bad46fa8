/*
 * Reloads the view model's events from a suspending call, but only while the UI is Loaded and the
 * event data source's hasEvent accepts the latest summary value.
 */
package calendar

/**
 * Lazy reload of events.
 * Only happens if a relevant change has occurred.
 */
class LazyRefreshCoroutine(private val viewModel: CalendarViewModel) {
	suspend fun run() {
		if (viewModel.uiState.value != CalendarViewModel.CalendarUiState.Loaded) {
			return
		}
		// A null summary ends the run without reloading.
		val lastEventDate = viewModel.profileDataSource.getSummaryTotals() ?: return
		val sendUpdate = viewModel.calendarEventDataSource.hasEvent(lastEventDate)
		if (!sendUpdate) {
			return
		}
		viewModel.setScrollTarget(CalendarViewModel.ScrollTarget.Reset)
		viewModel.refreshEvents(forceReloadData = true)
		viewModel.calendarEventDataSource.submitEvent(lastEventDate)
		viewModel.uiState.value = CalendarViewModel.CalendarUiState.Loaded
	}
}
