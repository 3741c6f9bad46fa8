/*
 * Routes refresh failures to handleExceptions, so they too post the Error state.
 */
package exercise.details

class RefreshHandleExceptionsRef(private val viewModel: ExerciseDetailsViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) =
        this@RefreshHandleExceptionsRef.viewModel.handleExceptions(p1)

}
