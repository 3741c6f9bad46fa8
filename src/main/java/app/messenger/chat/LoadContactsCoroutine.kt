/*
 * Replaces the view model's attachments with all fetched contacts, clearing the old ones first.
 */
package app.messenger.chat

private class LoadContactsCoroutine(private val viewModel: ChatViewModel) {
    suspend fun resume() {
        viewModel.attachments.clear()
        viewModel.attachments.addAll(viewModel.contactDataSource.fetchAll(false))
    }
}
