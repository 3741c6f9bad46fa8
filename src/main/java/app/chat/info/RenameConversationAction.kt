/*
 * Renames the conversation by sending the new name, the conversation id and the current
 * participant to addParticipant.
 */
package app.chat.info

import com.ixvelor.mycoachescrime.R

class RenameConversationAction(
    private val viewModel: ChatInformationsViewModel,
    private val name: String
) {
    suspend fun run() {
        // The loading message stays set until the remote call returns. On failure it is cleared by
        // whichever error handler the caller supplies.
        viewModel.loadingMessage.value = R.string.loading
        viewModel.conversationDataSource.addParticipant(
            viewModel.informations.conversationId,
            name,
            viewModel.getCurrentConversationParticipant()
        )
        // Updated locally only after the remote call succeeds.
        viewModel.conversationName.value = name
        viewModel.loadingMessage.value = null
    }
}
