/*
 * Saves the push notification setting for the conversation, then mirrors it in pushEnabled.
 */
package app.chat.info

class EnablePushNotifAction(
    private val viewModel: ChatInformationsViewModel,
    private val enabled: Boolean
) {
    suspend fun run() {
        viewModel.conversationDataSource.setPushNotificationsEnabled(viewModel.informations.conversationId, enabled)
        // Reached only after the save returns, so if saving throws, pushEnabled keeps its old
        // value.
        viewModel.pushEnabled.value = enabled
    }
}
