/*
 * Signs a user in: derives an id from the email, stores it with the credentials and reason, and
 * tags crash and analytics reports with it. It then refreshes the account summary and session,
 * hands the push token to the push repository and logs the login.
 */
package app.auth

import tracking.Tracker as EventTracker
import app.model.ValidationReason
import app.ui.util.CrashReporter
import app.ui.util.extractUserIdFromAuthToken
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import data.repository.AuthTokenStore
import data.repository.PushRepository
import data.repository.SummaryRepository
import kotlinx.coroutines.tasks.await

abstract class AbstractLoginHandler(private val authService: AuthTokenStore,
                                    private val userRepository: SummaryRepository,
                                    private val tokenRepository: PushRepository,
                                    private val sessionRepository: FirebaseAuthenticationHandler,
                                    private val eventTracker: EventTracker) {

    open suspend fun login(email: String, password: String, loginReason: ValidationReason?) {
        val authToken = extractUserIdFromAuthToken(email)
        // Throws IllegalStateException on a null or empty id, before anything is stored.
        check(!authToken.isNullOrEmpty()) { "UserId is empty" }
        authService.setPassword(authToken)
        authService.saveSession(email, password)
        authService.saveUserInfo(loginReason)
        // Crash reporting and analytics
        CrashReporter.setUserId(authToken)
        Firebase.analytics.setUserId(authToken)

        val accountInfos = userRepository.fetchSummary(refresh = true)
        sessionRepository.signIn()

        // await rethrows a failed token fetch, ending login after the earlier steps have run.
        val token = Firebase.messaging.token.await()
        tokenRepository.unregisterDevice(token)
        // A null summary or user yields an empty label.
        eventTracker.trackEvent("Login", "Connexion", accountInfos?.user?.principal ?: "")
    }
}
