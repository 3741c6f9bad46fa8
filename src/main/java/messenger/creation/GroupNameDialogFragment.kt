/*
 * Dialog that asks for a group conversation name. Confirm is enabled only while the text is
 * non-blank. Confirming passes the typed name to onNameChosen, so that callback must be set for
 * confirm to do anything. Cancel just dismisses.
 */
package messenger.creation

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixvelor.mycoachescrime.R

import androidx.core.widget.doAfterTextChanged

class GroupNameDialogFragment : DialogFragment() {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    internal val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Confirm calls this but does not dismiss; the dialog stays open unless the callback closes
     * it.
     */
    var onNameChosen: ((groupName: String) -> Unit)? = null

    /**
     * Read once in onCreateDialog, so it must be changed before the dialog is created.
     */
    @StringRes var titleRes: Int = R.string.messenger_conversation_creation_dialog_title

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: MaterialAlertDialogBuilder =
            MaterialAlertDialogBuilder(
                requireContext(),
                R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered
            )
        builder.setTitle(titleRes)
        val dialogView: View =
            requireActivity().layoutInflater.inflate(R.layout.dialog_group_conversation_name, null)
        builder.setView(dialogView)
        val etGroupName: EditText = dialogView.findViewById(R.id.etGroupName)
        val btnCancel: MaterialButton = dialogView.findViewById(R.id.btnCancel)
        val btnConfirm: MaterialButton = dialogView.findViewById(R.id.btnConfirm)
        // Whitespace-only input such as two spaces keeps confirm disabled.
        etGroupName.doAfterTextChanged { s ->
            btnConfirm.isEnabled = !(s == null || s.isBlank())
        }
        // Starts disabled because the text listener runs only after the first edit.
        btnConfirm.isEnabled = false
        btnCancel.setOnClickListener { dismiss() }
        // The text is read at click time; without a callback the click does nothing.
        dialogView.findViewById<MaterialButton>(R.id.btnConfirm).setOnClickListener {
            onNameChosen?.invoke(etGroupName.text.toString())
        }
        etGroupName.requestFocus()
        val alert = builder.create()
        // Together with the focus request, this opens the keyboard when the dialog appears.
        alert.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return alert
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view, so they are dropped with it.
        viewCache.clear()
    }
}
