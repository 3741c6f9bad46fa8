/*
 * Builds the onboarding, login, forgot-password, main and multi-profile login view models from one
 * set of dependencies held by the constructor. Each model receives only the subset it needs; for
 * example, only OnboardingViewModel gets appKey and only MainViewModel gets the context.
 */
package app.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.model.AppEdition
import app.auth.AbstractLoginHandler
import app.auth.AbstractLogoutHandler
import data.repository.AccountRepository
import data.repository.AuthTokenStore
import data.repository.LoginNotifier
import data.repository.SummaryRepository
import tracking.Tracker as EventBus
import app.login.LoginViewModel
import app.login2.MultiProfileLoginViewModel
import app.onboarding.OnboardingViewModel
import app.forgotpassword.ForgotPasswordViewModel

class AppViewModelFactory(
    private val sessionRepository: AccountRepository,
    private val stateDataSource: AuthTokenStore,
    private val context: Context,
    private val profileDataSource: SummaryRepository,
    private val repository: LoginNotifier,
    private val appKey: String,
    private val profileCache: AbstractLogoutHandler,
    private val messageCache: AbstractLoginHandler,
    private val eventBus: EventBus,
    private val navigator: AppEdition
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried from top to bottom and the first assignable one wins, so a requested
        // superclass shared by several models resolves to the earliest branch. A class that
        // matches none of them throws UnsupportedOperationException.
        val viewModel = when {
            modelClass.isAssignableFrom(OnboardingViewModel::class.java) -> OnboardingViewModel(
                messageCache,
                profileCache,
                appKey,
                eventBus
            )
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> LoginViewModel(
                messageCache,
                profileCache,
                sessionRepository,
                eventBus
            )
            modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> ForgotPasswordViewModel(sessionRepository, navigator)

            modelClass.isAssignableFrom(MainViewModel::class.java) -> MainViewModel(
                profileDataSource,
                stateDataSource,
                context
            )
            modelClass.isAssignableFrom(MultiProfileLoginViewModel::class.java) -> MultiProfileLoginViewModel(
                messageCache,
                profileCache,
                repository,
                eventBus
            )
            else -> throw UnsupportedOperationException("Unknown viewmodel class")
        }
        // This cast is unchecked, but the matched branch built an instance of a subtype of
        // modelClass, which is what T stands for.
        return viewModel as T
    }
}
