/*
 * Adapts the view model's load-error handling to a (Throwable) -> Unit callback.
 */
package calendar

class LoadEventsErrorHandler(
	private val viewModel: CalendarViewModel
) : (Throwable) -> Unit {
	override fun invoke(error: Throwable) {
		viewModel.handleLoadEventsExceptions(error)
	}
}
