/*
 * Shows a forgot-password dialog whose inflated layout also serves as the fragment's view. It
 * reads the e-mail field when the send button is pressed and hands non-blank input to
 * ForgotPasswordViewModel. onCreateDialog must run before onCreateView, because onCreateView only
 * returns the view kept by onCreateDialog. The view model comes from the injected factory, and its
 * four LiveData streams are observed with the fragment as lifecycle owner. The hosting context
 * must implement Listener.
 */
package app.forgotpassword

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import app.ui.support.injectFragment
import com.ixvelor.mycoachescrime.R
import javax.inject.Inject
import viewmodel.ContactsViewModelFactory

class ForgotPasswordDialog : DialogFragment() {

    interface Listener {
        fun onPasswordReset()
    }

    @Inject
    lateinit var vmFactory: ContactsViewModelFactory
    @JvmField
    var listener: Listener? = null
    private var dialogView: View? = null

    /**
     * Created lazily through vmFactory on first access, which happens in onViewCreated, after
     * onCreate has called injectFragment.
     */
    private val viewModel: ForgotPasswordViewModel by viewModels { vmFactory }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater
            .inflate(R.layout.dialog_forgot_password, null)
        dialogView = view
        return AlertDialog.Builder(requireActivity())
            .setView(view)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is cast to Listener. A host that doesn't implement it makes attaching
        // fail with ClassCastException.
        listener = context as? Listener
            ?: throw ClassCastException("$context must implement ForgetPasswordDialog.Listener !")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFragment()
    }

    // Hands the view inflated for the dialog to the fragment as its own view.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return dialogView
    }

    override fun onDestroyView() {
        // Dropped here so the fragment doesn't keep the view after it is destroyed; the next
        // onCreateDialog inflates a fresh one.
        dialogView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.buttonForgotPasswordSend).setOnClickListener {
            // Read at click time, so the current text is what gets sent. For example, "  " is
            // blank and goes to the Idle branch.
            val email = requireView().findViewById<TextInputEditText>(R.id.tietForgotPasswordUsername).text.toString()
            // Blank input shows the field error and stays idle; anything else sends the request.
            viewModel.isLoading.value = email.isNotBlank()
            if (viewModel.isLoading.value != true) {
                viewModel.viewState.value = ForgotPasswordViewModel.ViewState.Idle
            } else {
                viewModel.onForgetPasswordClicked(email)
            }
        }

        // Each stream gets its own ForgotPasswordObserver, tagged 0 to 3 and bound to the
        // fragment's lifecycle rather than the view's.
        viewModel.viewState.observe(this, ForgotPasswordObserver(this, 0))
        viewModel.resetEvent.observe(this, ForgotPasswordObserver(this, 1))
        viewModel.isLoading.observe(this, ForgotPasswordObserver(this, 2))
        viewModel.successEvent.observe(this, ForgotPasswordObserver(this, 3))
    }


    companion object {
        const val INITIAL_VALUE = 0
    }
}
