/*
 * Checks the stored auth token at splash time: a blank token fails, an expired one is renewed, and
 * the WaitMode can add a minimum display time or hold until waitModeDone is true. Success sets
 * initializedEvent. Any failure logs out, fires errorEvent and reports non-silent errors to
 * CrashReporter.
 */
package app.ui.observers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AbstractLogoutHandler
import app.auth.AuthTokenRenewer
import app.login2.now
import app.ui.util.CrashReporter
import app.ui.util.SingleLiveEvent
import app.ui.util.isAuthTokenExpired
import app.ui.util.launchSafe
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.AuthTokenStore
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal class SplashViewModel @Inject constructor(
    private val logoutHandler: AbstractLogoutHandler,
    private val stateDataSource: AuthTokenStore,
    private val authTokenRenewer: AuthTokenRenewer
) : ViewModel() {
    val initializedEvent = SingleLiveEvent<Void>()
    val errorEvent = SingleLiveEvent<Void>()

    /**
     * Set to true from outside to release WaitModeTrigger. It is read only in that mode.
     */
    val waitModeDone = MutableStateFlow(false)

    fun initialize(waitMode: BaseSplashActivity.WaitMode) {
        viewModelScope.launchSafe(::handleInitializeExceptions) {
            when (waitMode) {
                BaseSplashActivity.WaitMode.WaitModeNone -> init()
                is BaseSplashActivity.WaitMode.MinimumTime -> initInWaitModeTime(waitMode)
                BaseSplashActivity.WaitMode.WaitModeTrigger -> initInWaitModeTrigger()
            }
            // Reached only if the chosen branch finished without throwing.
            initializedEvent.value = null
        }
    }

    fun handleInitializeExceptions(throwable: Throwable) {
        // The error lambda also calls errorEvent, so a failing logout still fires errorEvent.
        viewModelScope.launchSafe({ errorEvent.call() }) {
            logoutHandler.logout()
            errorEvent.call()
            // Silent exceptions are expected (e.g. no logged-in user) and are not reported
            if (throwable !is SilentException) {
                CrashReporter.recordException(throwable)
            }
        }
    }

    @Suppress("UnnecessaryVariable")
    suspend fun init() {
        val authToken = stateDataSource.getToken()
        // Blank covers both empty and whitespace-only tokens.
        if (authToken.isBlank()) {
            throw SilentException("User not logged in : auth token is empty")
        } else if (isAuthTokenExpired(authToken)) {
            authTokenRenewer.renewAuthToken(false)
        }
    }

    suspend fun initInWaitModeTime(waitMode: BaseSplashActivity.WaitMode.MinimumTime) {
        val startTime = now().timeInMillis
        try {
            init()
        } finally {
            // This runs in finally, so a failed init also waits out the minimum. With minimumTime
            // 2000 and init taking 500 ms, the delay is 1500. If init takes 2500 ms, there is no
            // delay.
            val elapsedTime = now().timeInMillis - startTime

            if (elapsedTime < waitMode.minimumTime) {
                delay(waitMode.minimumTime - elapsedTime)
            }
        }
    }

    // Whether init succeeds or fails, waits until waitModeDone becomes true
    suspend fun initInWaitModeTrigger() {
        try {
            init()
        } catch (e: Throwable) {
            // The failure is held until the trigger and then rethrown, so the error path still
            // runs.
            waitModeDone.filter { it }.first()
            throw e
        }

        // first() suspends until the value is true and returns at once if it already is.
        waitModeDone.filter { it }.first()
    }
}
