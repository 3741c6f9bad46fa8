/*
 * Handles the dialog button press by running, in the view model's scope, an update of the current
 * user's participant entry for this conversation, with leavingInProgress raised around it;
 * failures go to ClickErrorHandler.
 */
package app.chat.info

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafe
import com.ixvelor.sdk.messenger.chat.informations.ChatInformationsActivity

class ChatInfoDialogClickListener(private val activity: ChatInformationsActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val r = activity
        val viewModel = r.viewModel
        viewModel.viewModelScope.launchSafe(ClickErrorHandler(viewModel)) {
            viewModel.leavingInProgress.value = true
            viewModel.conversationDataSource.updateParticipantInfo(viewModel.informations.conversationId, viewModel.getCurrentConversationParticipant())
            viewModel.leavingInProgress.value = false
            // Runs only when the update returns without throwing; on failure leaveEvent is not
            // fired and handleExceptionsActive resets leavingInProgress instead.
            viewModel.leaveEvent.value = null
        }
    }
}
