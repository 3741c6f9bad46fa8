/*
 * Error callback that passes any throwable to the view model's conversation-creation exception
 * handling.
 */
package messenger.creation

class ExceptionHandlerFunction(private val viewModel: ConversationCreationViewModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.handleCreateConversationExceptions(t)
    }
}
