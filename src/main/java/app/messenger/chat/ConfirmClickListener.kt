/*
 * Dialog button listener that ignores which button was pressed and starts leaveConversation in the
 * activity's view model scope through launchSafe, with an ActiveExceptionsHandlerRef built on the
 * same view model.
 */
package app.messenger.chat

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafe

class ConfirmClickListener(
    private val activity: ChatActivity
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launchSafe(ActiveExceptionsHandlerRef(viewModel)) {
            leaveConversation(viewModel)
        }
    }
}
