package profile.settings

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.contact.ActiveExceptionHandler
import app.messenger.chat.ActiveErrorHandler
import app.messenger.chat.LeaveConversationContinuation
import app.ui.util.launchSafe
import com.ixvelor.sdk.messenger.chat.ChatActivity
import com.ixvelor.sdk.messenger.profile.ContactProfileActivity

/**
 * Confirm button of the confirmation dialogs: blocks the contact, leaves the chat's conversation,
 * or closes any other screen (leaving an event creation, the PDF viewer after its error).
 */
class BlockUserConfirmListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (activity) {
            is ContactProfileActivity -> with(activity.viewModel) {
                viewModelScope.launchSafe(ActiveExceptionHandler(this)) { setBlocked(true) }
            }
            is ChatActivity -> with(activity.viewModel) {
                viewModelScope.launchSafe(ActiveErrorHandler(this)) { LeaveConversationContinuation() }
            }
            else -> activity.finish()
        }
    }
}
