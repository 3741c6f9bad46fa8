/*
 * Reads the AppUpdate from the fragment arguments when the dialog is built, and the install button
 * opens its URL with a view intent; cancel only dismisses.
 */
package app.update

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixvelor.mycoachescrime.R

/**
 * Tells the user that a newer version is out (argument "argappupdate") and opens its page on
 * request.
 */
class AppUpdateDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when there are no arguments, and the !! throws when the
        // "argappupdate" entry is absent.
        val update = requireArguments().getParcelable<AppUpdate>("argappupdate")!!
        // The update's version fills the format argument of the message.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_update_title)
            .setMessage(getString(R.string.app_update_message, update.version))
            .setPositiveButton(R.string.app_update_install) { _: DialogInterface, _: Int ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.url)))
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
