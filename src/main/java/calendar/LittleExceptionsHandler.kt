/*
 * Error callback that routes each Throwable into the view model's handleLittleExceptions.
 */
package calendar

internal class LittleExceptionsHandler(private val viewModel: CalendarViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleLittleExceptions(error)
    }
}
