/*
 * Adapts the view model's handleExceptions into a Throwable handler for launchSafe.
 */
package exercise.details

class HandleExceptionsRef(private val viewModel: ExerciseDetailsViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) =
        this@HandleExceptionsRef.viewModel.handleExceptions(p1)

}
