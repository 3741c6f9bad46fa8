/*
 * Function object that passes every throwable to handleInitializeExceptions on the view model.
 */
package app.messenger.chat

class InitializeExceptionHandler(
    private val viewModel: ChatViewModel
) : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        viewModel.handleInitializeExceptions(throwable)
    }
}
