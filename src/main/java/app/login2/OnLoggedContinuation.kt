/*
 * Finishes a login by calling onLoggedIn on the view model, then notifyLogin on its LoginNotifier.
 * A notifier error is not rethrown, and any that is not a SilentException goes to CrashReporter.
 */
package app.login2

import app.model.ValidationReason
import app.ui.util.CrashReporter
import com.ixvelor.sdk.corev2.utils.SilentException

object OnLoggedContinuation {
    suspend fun onLogged(viewModel: MultiProfileLoginViewModel, email: String, password: String, profile: ValidationReason?) {
        viewModel.onLoggedIn(email, password, profile)
        try {
            viewModel.notifyDataSource.notifyLogin()
        } catch (error: Throwable) {
            if (error !is SilentException) {
                CrashReporter.recordException(error)
            }
        }
    }
}
