/*
 * Because it is a (Throwable) -> Unit, an instance can be passed directly as an error callback.
 */
package app.messenger.chat

/**
 * Forwards exceptions to [ChatViewModel.handleExceptionsSilent].
 */
class SilentExceptionHandler(
    private val viewModel: ChatViewModel
) : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        viewModel.handleExceptionsSilent(throwable)
    }
}
