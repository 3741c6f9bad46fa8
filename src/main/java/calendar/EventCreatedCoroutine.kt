/*
 * Only while the calendar is Loaded, run sets a scroll target on the created event and submits
 * summary totals.
 */
package calendar

class EventCreatedCoroutine(private val calendarViewModel: CalendarViewModel, private val eventId: String) {

    suspend fun run() {
        if (calendarViewModel.uiState.value != CalendarViewModel.CalendarUiState.Loaded) return
        calendarViewModel.setScrollTarget(CalendarViewModel.ScrollTarget.ToId(eventId))
        // Null totals throw IllegalStateException, which ends run before the Loaded state is
        // written.
        calendarViewModel.calendarEventDataSource.submitEvent(checkNotNull(calendarViewModel.profileDataSource.getSummaryTotals()))
        calendarViewModel.uiState.value = CalendarViewModel.CalendarUiState.Loaded
    }
}
