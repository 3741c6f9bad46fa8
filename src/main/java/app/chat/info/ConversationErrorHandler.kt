/*
 * Forwards any failure to the view model's handleExceptionsActive recovery.
 */
package app.chat.info

class ConversationErrorHandler(private val viewModel: ChatInformationsViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.handleExceptionsActive(e)
    }
}
