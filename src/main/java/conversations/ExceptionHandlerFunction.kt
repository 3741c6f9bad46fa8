/*
 * Adapts the view model's exception handling into a plain function that takes a throwable.
 */
package conversations

class ExceptionHandlerFunction(private val viewModel: ConversationsViewModel) :
    (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        viewModel.handleExceptions(exception)
    }
}
