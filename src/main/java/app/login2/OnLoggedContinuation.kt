package app.login2

import app.messaging.ServiceLocator
import app.model.ValidationReason
import com.ixvelor.sdk.corev2.utils.SilentException
import crash.CrashContext
import crash.CrashReport
import platform.AppContext
import reporting.AsyncExecutor
import reporting.CrashDate

object OnLoggedContinuation {
    suspend fun onLogged(viewModel: MultiProfileLoginViewModel, email: String, password: String, profile: ValidationReason) {
        // Login state is recorded before notifying, so a failing notifyLogin cannot undo it.
        viewModel.onLoggedIn(email, password, profile)
        // A notify failure is reported, unless it is a SilentException, and never reaches the
        // caller.
        try {
            viewModel.notifyDataSource.notifyLogin()
        } catch (error: Throwable) {
            if (error !is SilentException) {
                val crashContext: CrashContext = ServiceLocator.get(AppContext).reporter.crashContext
                val thread = Thread.currentThread()
                val date = CrashDate.now(crashContext)
                AsyncExecutor.submit(crashContext.executor, CrashReport(crashContext, date, error, thread))
            }
        }
    }
}
