/*
 * Function object that forwards any thrown error to the view model's handleExceptionsActive.
 */
package app.messenger.chat

class ActiveErrorHandler(
    private val viewModel: ChatViewModel
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        viewModel.handleExceptionsActive(e)
    }
}
