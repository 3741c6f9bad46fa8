/*
 * Holds the login screen's busy state and one-shot outcome events, and turns a finished sign-in or
 * a failure into them. onLoggedIn sets Loading, logs out any earlier session, logs in through the
 * handler, then fires loginCompleteEvent. handleLoginExceptions launches a coroutine in
 * viewModelScope. It resets state to Idle, fires the event that matches the exception type, and
 * then logs out.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AbstractLoginHandler
import app.auth.AbstractLogoutHandler
import app.model.ValidationReason
import app.ui.util.CrashReporter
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

    /**
     * Starts as Idle. The only two states are Idle and Loading, and every failure path sets it
     * back to Idle.
     */
    val state: MutableLiveData<LoginState> = MutableLiveData(LoginState.Idle)
    val genericErrorEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val noTeamsEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val notLicensedEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val notOnboardedEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val badCredentialsEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    val loginCompleteEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    fun handleLoginExceptions(th: Throwable) {
        viewModelScope.launchSafeDefault {
            state.value = LoginState.Idle
            when (th) {
                is UserNotOnboardedException -> notOnboardedEvent.setValue(null).apply {
                    tracker.track("login_error_notonboarded")
                }
                is NoTeamsException -> noTeamsEvent.setValue(null).apply {
                    tracker.track("login_error_noteams")
                }
                is UserNotLicensedException -> notLicensedEvent.setValue(null).apply {
                    tracker.track("login_error_notplayer")
                }
                is BadCredentialsException -> badCredentialsEvent.setValue(null)
                else -> {
                    genericErrorEvent.setValue(null)
                    // A SilentException still raises the generic error event, but it is kept out
                    // of the crash report.
                    if (th !is SilentException) {
                        CrashReporter.recordException(th)
                    }
                }
            }
            // Runs after every branch, so each handled failure ends with a logout call.
            logoutHandler.logout()
        }
    }

    suspend fun onLoggedIn(email: String, token: String, authData: ValidationReason?) {
        state.value = LoginState.Loading
        // Logging out first means the new credentials never stack on top of an existing session.
        logoutHandler.logout()
        loginHandler.login(email, token, authData)
        // This is reached only if login returns normally, and state is left at Loading here.
        loginCompleteEvent.value = null
    }

    sealed class LoginState {
        object Idle : LoginState()
        object Loading : LoginState()
    }
}
