/*
 * Passes event-loading failures to the view model's handleLoadEventsExceptions.
 */
package calendar

class EventsExceptionHandler(private val viewModel: CalendarViewModel) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        viewModel.handleLoadEventsExceptions(ex)
    }
}
