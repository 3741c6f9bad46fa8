/*
 * Function object that passes send failures to the view model's handleSendMessageExceptions.
 */
package app.messenger.chat

class SendMessageErrorHandler(
    private val viewModel: ChatViewModel
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        viewModel.handleSendMessageExceptions(e)
    }
}
