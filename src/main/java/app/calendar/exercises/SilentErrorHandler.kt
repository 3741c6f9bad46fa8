/*
 * A function object that passes any Throwable to the view model's handleExceptionSilent.
 */
package app.calendar.exercises

internal class SilentErrorHandler(private val viewModel: ChooseExercisesViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.handleExceptionSilent(e)
    }
}
