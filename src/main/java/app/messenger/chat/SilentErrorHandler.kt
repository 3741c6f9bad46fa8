/*
 * Function object that forwards any error to the view model's handleExceptionsSilent.
 */
package app.messenger.chat

class SilentErrorHandler(
    private val viewModel: ChatViewModel
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        viewModel.handleExceptionsSilent(e)
    }
}
