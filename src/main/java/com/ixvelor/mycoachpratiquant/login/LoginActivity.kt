/*
 * Hosts the login screen: it wires the view's back, forgot-password, login and help actions and
 * reacts to the login view model. When the view model publishes a non-null list of profiles, it
 * opens the multi-profile screen with that list as a parcelable extra. setupListeners and loadData
 * turn the view's loading state off and on. onPasswordReset is called by the forgot-password
 * dialog and confirms with a short snackbar.
 */
package com.ixvelor.mycoachpratiquant.login

import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import android.content.Intent
import app.forgotpassword.ForgotPasswordDialog
import app.login.BaseViewModelActivity
import app.login.LoginClickListener
import app.login.LoginViewModel
import com.ixvelor.mycoachpratiquant.login.multiprofile.MultiProfileLoginActivity
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity :
    BaseViewModelActivity<LoginViewModel>(),
    ForgotPasswordDialog.Listener {

    override val layoutResId: Int = R.layout.activity_login
    override val viewModelClass: Class<LoginViewModel> = LoginViewModel::class.java
    @JvmField
    var isActive: Boolean = false

    override fun initViews() {
        // Each action gets its own LoginClickListener, told apart only by the integer passed along
        // with this activity.
        loginView.setOnBackArrowClicked(LoginClickListener(this, 0))

        loginView.setOnForgotPasswordClickedListener(LoginClickListener(this, 1))

        loginView.setOnLoginClickedListener(LoginClickListener(this, 2))

        loginView.setOnHelpClickedListener {
            launchExternalUrl(getString(R.string.help_url))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Several accounts behind one login: the user picks one on the multi-profile screen.
        viewModel.profiles.observe(this) { users ->
            if (users != null) {
                val intent = Intent(this, MultiProfileLoginActivity::class.java)
                // The key must match ARG_USERS in MultiProfileLoginActivity, which throws if the
                // extra is absent; the list is copied into an ArrayList because this extra method
                // takes one.
                intent.putParcelableArrayListExtra("arg_users", ArrayList(users))
                startActivity(intent)
            }
        }
    }

    override fun setupListeners() {
        loginView.setLoading(false)
    }

    override fun loadData() {
        loginView.setLoading(true)
    }

    override fun onPasswordReset() {
        Snackbar.make(loginView, R.string.send_mail, Snackbar.LENGTH_SHORT).show()
    }
}
