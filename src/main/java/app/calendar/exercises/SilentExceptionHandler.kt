/*
 * Same as SilentErrorHandler: hands each Throwable to the view model's handleExceptionSilent.
 */
package app.calendar.exercises

internal class SilentExceptionHandler(
    private val viewModel: ChooseExercisesViewModel,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.handleExceptionSilent(e)
    }
}
