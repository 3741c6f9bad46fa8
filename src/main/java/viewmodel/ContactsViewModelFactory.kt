/*
 * Builds view models for a ViewModelProvider from shared auth and account dependencies. create
 * tests the requested class against SplashViewModel and then ForgotPasswordViewModel, giving each
 * the dependencies it needs. Any other class throws UnsupportedOperationException.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.model.AppEdition
import app.auth.AbstractLogoutHandler
import app.auth.AuthTokenRenewer
import app.forgotpassword.ForgotPasswordViewModel
import app.ui.observers.SplashViewModel
import data.repository.AccountRepository
import data.repository.AuthTokenStore

class ContactsViewModelFactory(
    private val logoutHandler: AbstractLogoutHandler,
    private val accountRepository: AccountRepository,
    private val tokenStore: AuthTokenStore,
    private val tokenRenewer: AuthTokenRenewer,
    private val appEdition: AppEdition,
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast to T holds because each branch only runs when modelClass is a supertype
     * of the class it builds.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(SplashViewModel::class.java) ->
            SplashViewModel(logoutHandler, tokenStore, tokenRenewer)
        modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) ->
            ForgotPasswordViewModel(accountRepository, appEdition)
        else -> throw UnsupportedOperationException("Unknown viewmodel class")
    } as T
}
