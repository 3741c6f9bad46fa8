package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.f0_2
import androidx.lifecycle.viewModelScope
import app.auth.AbstractLoginHandler
import app.auth.AbstractLogoutHandler
import app.model.ValidationReason
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafeDefault
import com.ixvelor.mycoachpratiquant.utils.UserNotLicensedException
import com.ixvelor.sdk.corev2.utils.BadCredentialsException
import com.ixvelor.sdk.corev2.utils.NoTeamsException
import com.ixvelor.sdk.corev2.utils.SilentException
import com.ixvelor.sdk.corev2.utils.UserNotOnboardedException
import tracking.Tracker

abstract class AbstractLoginViewModel(
    val loginHandler: AbstractLoginHandler,
    val logoutHandler: AbstractLogoutHandler,
    val tracker: Tracker
) : ViewModel() {

    val state: f0_2<LoginState> = f0_2(LoginState.Idle)
    /**
     * Void events carry no payload and are posted with null.
     */
    val genericErrorEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val noTeamsEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val notLicensedEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val notOnboardedEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val badCredentialsEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    val loginCompleteEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * Runs inside viewModelScope. State returns to Idle first, and every branch falls through to
     * logout at the end.
     */
    fun handleLoginExceptions(th: Throwable) {
        viewModelScope.launchSafeDefault {
            state.k(LoginState.Idle)
            when (th) {
                is UserNotOnboardedException -> notOnboardedEvent.k(null).apply {
                    tracker.track("login_error_notonboarded")
                }
                is NoTeamsException -> noTeamsEvent.k(null).apply {
                    tracker.track("login_error_noteams")
                }
                is UserNotLicensedException -> notLicensedEvent.k(null).apply {
                    tracker.track("login_error_notplayer")
                }
                is BadCredentialsException -> badCredentialsEvent.k(null)
                else -> {
                    genericErrorEvent.k(null)
                    // SilentException still posts genericErrorEvent but is not reported.
                    if (th !is SilentException) {
                        // Report the non-fatal error to the crash reporter.
                        val controller = m7.e4_2.h(sb.a_2.a).a.f
                        val thread = Thread.currentThread()
                        val date = y9.d_2.a(controller)
                        y9.e_2.a(controller.e, ca.t_2(controller, date, th, thread))
                    }
                }
            }
            logoutHandler.logout()
        }
    }

    /**
     * Any previous session is logged out before the new login. loginCompleteEvent fires only if
     * login returns without throwing. State is left at Loading on success.
     */
    suspend fun onLoggedIn(email: String, token: String, authData: ValidationReason) {
        state.k(LoginState.Loading)
        logoutHandler.logout()
        loginHandler.login(email, token, authData)
        loginCompleteEvent.k(null)
    }

    sealed class LoginState {
        object Idle : LoginState()
        object Loading : LoginState()
    }
}
