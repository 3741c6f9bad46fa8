/*
 * Shows the accounts behind one login, grouped into those that already hold a token and those that
 * do not. onCreate reads the account list passed by the login screen, builds header and user rows
 * once per view model and stores them in usersLiveData. The observer builds a LoginUsersAdapter
 * from whatever list that LiveData holds, so a recreated activity reuses the stored rows. A
 * refused account comes back as a string resource and opens an error dialog.
 */
package com.ixvelor.mycoachpratiquant.login.multiprofile

import android.os.Bundle
import app.login2.LoginUsersAdapter
import app.login2.UserLoginCallback
import app.login2.MultiProfileLoginViewModel
import com.ixvelor.mycoachescrime.R
import app.login.BaseViewModelActivity
import kotlinx.android.synthetic.main.activity_login_multiprofile.*
import app.model.SignInUser

class MultiProfileLoginActivity : BaseViewModelActivity<MultiProfileLoginViewModel>() {

    override val layoutResId: Int = R.layout.activity_login_multiprofile

    override val viewModelClass: Class<MultiProfileLoginViewModel> =
        MultiProfileLoginViewModel::class.java

    private var selectedUserToken: String? = null

    lateinit var apiUrl: String

    override fun initViews() {
        ivBackArrow.setOnClickListener {
            onBackPressed()
        }
        tvDeconnect.setOnClickListener {
            viewModel.deconnect()
        }
    }

    override fun setupListeners() { }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.usersLiveData.observe(this) {
            rvAccounts.adapter = LoginUsersAdapter(it, apiUrl, UserLoginCallback(this))
        }
        // A string resource of the reason why the chosen account cannot log in.
        viewModel.countLiveData.observe(this) { messageRes ->
            showLoginErrorDialog(getString(messageRes))
        }
    }

    override fun loadData() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields null and aborts creation with an exception, so this screen only
        // works when opened with an intent that carries the list.
        val users = intent.getParcelableArrayListExtra<SignInUser>(ARG_USERS)?.toList()
            ?: throw Exception("No users, please use buildIntent")
        // Because the flag is kept on the view model, a recreated activity that gets the same view
        // model skips rebuilding and keeps the stored rows.
        if (!viewModel.isLoggingIn) {
            val items = mutableListOf<LoginUsersAdapter.ListItem>()

            // accounts that already hold a token
            val configuredUsers = users.filter { it.token != null }
            // A group's header is added only when the group is non-empty; for accounts A (token),
            // B (no token) and C (token) the rows are header, A, C, header, B.
            if (configuredUsers.isNotEmpty()) {
                items.add(LoginUsersAdapter.ListItem.HeaderItem(R.string.login_select_account_configured))
                items.addAll(configuredUsers.map { LoginUsersAdapter.ListItem.User(it) })
            }

            // accounts without a token
            val notConfiguredUsers = users.filter { it.token == null }
            if (notConfiguredUsers.isNotEmpty()) {
                items.add(LoginUsersAdapter.ListItem.HeaderItem(R.string.login_select_account_not_configured))
                items.addAll(notConfiguredUsers.map { LoginUsersAdapter.ListItem.User(it) })
            }

            viewModel.usersLiveData.value = items
            viewModel.isLoggingIn = true
        }
    }

    companion object {
        private const val ARG_USERS = "arg_users"
    }
}
