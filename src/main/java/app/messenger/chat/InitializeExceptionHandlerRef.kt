/*
 * Also forwards every throwable to handleInitializeExceptions, so it fits (Throwable) -> Unit
 * parameters.
 */
package app.messenger.chat

class InitializeExceptionHandlerRef(private val viewModel: ChatViewModel) : (Throwable) -> Unit{
    override operator fun invoke(throwable: Throwable) {
        viewModel.handleInitializeExceptions(throwable)
    }
}
