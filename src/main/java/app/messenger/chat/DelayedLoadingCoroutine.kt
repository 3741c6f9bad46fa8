/*
 * Waits 500 ms, then sets progressMessage to the given resource id; if the job is cancelled during
 * the wait, nothing is shown.
 */
package app.messenger.chat

import kotlinx.coroutines.delay

suspend fun delayedLoading(viewModel: ChatViewModel, loadingResId: Int?) {
    delay(500)
    viewModel.progressMessage.value = loadingResId
}
