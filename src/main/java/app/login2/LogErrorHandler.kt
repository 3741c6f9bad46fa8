package app.login2

import app.login2.LoginUsersAdapter.ListItem
import app.messaging.ServiceLocator
import com.ixvelor.sdk.corev2.utils.SilentException
import crash.CrashContext
import crash.CrashReport
import platform.AppContext
import reporting.AsyncExecutor
import reporting.CrashDate

class LogErrorHandler(
    private val viewModel: MultiProfileLoginViewModel
) : (Throwable) -> Unit {
    /**
     * Reports every error except SilentException, then always clears the loading state, so a
     * failed login never leaves a row stuck loading.
     */
    override fun invoke(error: Throwable) {
        if (error !is SilentException) {
            val crashContext: CrashContext = ServiceLocator.get(AppContext).reporter.crashContext
            val thread = Thread.currentThread()
            val date = CrashDate.now(crashContext)
            AsyncExecutor.submit(crashContext.executor, CrashReport(crashContext, date, error, thread))
        }
        // All User rows still marked loading are reset, not only the one that failed.
        viewModel.usersLiveData.d()
            ?.filterIsInstance<ListItem.User>()
            ?.filter(ListItem.User::isLoading)
            ?.forEach {
                viewModel.setUserLoading(isLoading = false, user = it.user)
            }
    }
}
