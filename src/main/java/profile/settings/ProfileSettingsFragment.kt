/*
 * Runs the profile settings screen with three buttons. About opens AboutActivity, contact support
 * starts an email to the support address, and logout calls the logout handler. onCreate injects
 * dependencies, onCreateView inflates the layout, and onActivityCreated, which runs after the view
 * exists, attaches the click listeners.
 */
package profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.auth.AbstractLogoutHandler
import app.ui.support.injectFragment
import app.ui.util.sendEmail
import com.ixvelor.mycoachpratiquant.profile.settings.about.AboutActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.launch

class ProfileSettingsFragment : Fragment() {

    /**
     * This is lateinit, so it must be assigned before a logout click, or reading it throws
     * UninitializedPropertyAccessException. onCreate calls injectFragment first for this reason.
     */
    lateinit var logoutHandler: AbstractLogoutHandler

    companion object {
        internal const val ZERO = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.btnAbout).setOnClickListener {
            startActivity(AboutActivity.startIntent(requireContext()))
        }

        requireView().findViewById<MaterialButton>(R.id.btnContactSupport).setOnClickListener {
            // Without a mail app, mail_app_not_found shows as a short snackbar on rootLayout.
            requireContext().sendEmail(
                arrayOf(getString(R.string.contact_support_mail)), getString(R.string.contact_support_subject), null
            ) {
                Snackbar
                    .make(
                        requireView().findViewById<FrameLayout>(R.id.rootLayout),
                        R.string.mail_app_not_found,
                        Snackbar.LENGTH_SHORT
                    )
                    .show()
            }
        }

        requireView().findViewById<MaterialButton>(R.id.btnLogout).setOnClickListener {
            onLogout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView and onActivityCreated, so injection happens before any button
        // can be clicked.
        injectFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_profile_settings, container, false)

    private fun onLogout() {
        // The coroutine is bound to the fragment's lifecycle and is cancelled once the fragment is
        // destroyed.
        lifecycleScope.launch {
            logoutHandler.logout()
        }
    }
}
