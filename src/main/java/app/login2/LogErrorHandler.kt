/*
 * Turns a failed login into cleanup. Any error that is not a SilentException goes to
 * CrashReporter.recordException. Then every user row still marked loading is reset to not loading.
 */
package app.login2

import app.login2.LoginUsersAdapter.ListItem
import app.ui.util.CrashReporter
import com.ixvelor.sdk.corev2.utils.SilentException

class LogErrorHandler(
    private val viewModel: MultiProfileLoginViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error !is SilentException) {
            CrashReporter.recordException(error)
        }
        viewModel.usersLiveData.value
            ?.filterIsInstance<ListItem.User>()
            ?.filter(ListItem.User::isLoading)
            ?.forEach {
                viewModel.setUserLoading(isLoading = false, user = it.user)
            }
    }
}
