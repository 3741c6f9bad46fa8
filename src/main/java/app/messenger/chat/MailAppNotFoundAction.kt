/*
 * Callback that shows a short snackbar with the mail_app_not_found string, anchored on the
 * activity's root content view, android.R.id.content.
 */
package app.messenger.chat

import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.messenger.chat.ChatActivity

class MailAppNotFoundAction(
    private val activity: ChatActivity
) : () -> Unit {

    override fun invoke() {
        Snackbar.make(
            activity.findViewById(android.R.id.content),
            R.string.mail_app_not_found,
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
