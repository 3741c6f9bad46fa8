/*
 * Forwards any failure to the view model's handleExceptionsActive recovery.
 */
package app.chat.info

class ClickErrorHandler(private val viewModel: ChatInformationsViewModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.handleExceptionsActive(t)
    }
}
