package com.ixvelor.mycoachpratiquant.login

import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import app.login.BaseViewModelActivity
import app.login.LoginViewModel
import app.login.ScreenObserver
import kotlinx.android.synthetic.main.activity_login.*
import app.ui.support.ForgotPasswordFragment

class LoginActivity :
    BaseViewModelActivity<LoginViewModel>(),
    ForgotPasswordFragment.MailSentCallback {

    override val layoutResId: Int = R.layout.activity_login
    override val viewModelClass: Class<LoginViewModel> = LoginViewModel::class.java
    private var isActive: Boolean = false

    override fun initViews() {
        loginView.setOnBackArrowClicked {
            onBackPressed()
        }

        loginView.setOnForgotPasswordClickedListener {
            if (!isFinishing && !isDestroyed) {
                if (findNavController().isFragmentInBackStack(R.id.nav_fragment_support_forgot_password) && !isActive) {
                    findNavController().navigate(R.id.action_to_forgot_password)
                }
            }
        }

        loginView.setOnLoginClickedListener { data ->
            if (!isFinishing && !isDestroyed) {
                viewModel.login(data.login, data.password)
            }
        }

        loginView.setOnHelpClickedListener {
            launchExternalUrl(getString(R.string.help_url))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.profiles.observe(this, ScreenObserver(this))
    }

    override fun setupListeners() {
        loginView.setLoading(false)
    }

    override fun loadData() {
        loginView.setLoading(true)
    }

    override fun showMailSentMessage() {
        Snackbar.make(loginView, R.string.send_mail, Snackbar.LENGTH_SHORT).show()
    }
}
