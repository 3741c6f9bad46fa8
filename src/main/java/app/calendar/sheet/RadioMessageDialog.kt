/*
 * Shows an alert dialog with a title, a message and one radio button for each string in the
 * arguments, all read under the keys in the companion object. A starting index outside the list
 * falls back to the first option. The positive button passes the chosen position to the listener,
 * which is the parent fragment or, failing that, the host context. onAttach throws
 * IllegalStateException if neither implements OnRadioSelectedListener.
 */
package app.calendar.sheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixvelor.mycoachescrime.R

class RadioMessageDialog() : DialogFragment() {

    lateinit var listener: OnRadioSelectedListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = checkNotNull((parentFragment as? OnRadioSelectedListener) ?:
                (context as? OnRadioSelectedListener))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val context = requireContext()
        val titleRes = requireArguments().getInt(ARG_TITLE_RES)
        val message = requireArguments().getString(ARG_MESSAGE)
        val positiveBtnTextRes = requireArguments().getInt(ARG_POSITIVE_BTN_TEXT_RES)
        @Suppress("UNCHECKED_CAST")
        val items = checkNotNull(requireArguments().get(ARG_ITEMS) as? List<String>)
        // For example, with three items an index of 5 or -1 becomes 0, and a missing key also
        // reads as 0.
        var selectedIndex = requireArguments().getInt(ARG_SELECTED_INDEX)
        if (selectedIndex < 0 || selectedIndex > items.size -1) {
            selectedIndex = DEFAULT_CODE
        }

        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_message_radio, null)

        view.findViewById<TextView>(R.id.tvMessage).text = message

        val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)

        for ((i, item) in items.withIndex()) {
            // Each button is inflated with the group as its parent to get layout params, but it is
            // only added by the explicit addView.
            val rdButton = layoutInflater.inflate(
                R.layout.dialog_message_radio_item,radioGroup,false) as RadioButton
            rdButton.text = item
            radioGroup.addView(rdButton)

            if (i == selectedIndex) radioGroup.check(rdButton.id)
        }

        // Passing 0 as the theme leaves the builder on its default theme lookup.
        val dialogBuilder = MaterialAlertDialogBuilder(context, 0)
        dialogBuilder.setTitle(titleRes)
        return dialogBuilder
            .setView(view)
            .setNegativeButton(R.string.cancel,null)
            .setPositiveButton(positiveBtnTextRes) { _, _ ->
                // The listener gets the checked button's position among the group's children.
                listener.onSelected(radioGroup.indexOfChild(
                    radioGroup.findViewById(radioGroup.checkedRadioButtonId)))
            }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val ARG_TITLE_RES = "argtitleres"
        const val ARG_MESSAGE = "argmessage"
        const val ARG_POSITIVE_BTN_TEXT_RES = "argpositivivebtntextres"
        const val ARG_ITEMS = "argitems"
        const val ARG_SELECTED_INDEX = "argselectedindex"
        const val DEFAULT_CODE = 0
    }

    interface OnRadioSelectedListener {
        fun onSelected(index: Int)
    }
}
