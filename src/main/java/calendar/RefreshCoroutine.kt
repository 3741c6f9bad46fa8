/*
 * Forces an event reload and data refresh, keeping isRefreshing true meanwhile and passing the
 * non-null summary totals to the event data source.
 */
package calendar

class RefreshCoroutine(private val viewModel: CalendarViewModel) {

	suspend fun run() {
		viewModel.isRefreshing.value = true
		viewModel.refreshEvents(forceReloadData = true)
		val summary = viewModel.profileDataSource.getSummaryTotals()
		viewModel.calendarEventDataSource.submitEvent(checkNotNull(summary))
		viewModel.refreshData()
		viewModel.isRefreshing.value = false
	}
}
