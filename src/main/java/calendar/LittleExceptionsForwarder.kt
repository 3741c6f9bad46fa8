/*
 * Throwable callback that passes every error to the view model's handleLittleExceptions.
 */
package calendar

internal class LittleExceptionsForwarder(private val viewModel: CalendarViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.handleLittleExceptions(e)
    }
}
