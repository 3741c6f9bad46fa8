/*
 * Streams the current user's blocked-user lists into BlockedUsersCollector; resume suspends until
 * the flow completes.
 */
package app.messenger.chat

private class ObserveBlockedUsersCoroutine2(private val viewModel: ChatViewModel) {
    suspend fun resume() {
        viewModel.participantDataSource.observeBlockedUsers(
            viewModel.authTokenStore.getUserId()
        ).collect(BlockedUsersCollector(viewModel))
    }
}
