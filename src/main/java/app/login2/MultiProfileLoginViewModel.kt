/*
 * Holds the multi-profile login screen's state on top of AbstractLoginViewModel. usersLiveData
 * carries the adapter's rows, countLiveData holds an integer, and isLoggingIn is a flag.
 * setUserLoading republishes the list with the matching users' flags changed, and LogErrorHandler
 * calls it to clear spinners.
 */
package app.login2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafe
import app.auth.AbstractLoginHandler
import app.auth.AbstractLogoutHandler
import app.login.AbstractLoginViewModel
import app.login2.LoginUsersAdapter.ListItem
import app.model.SignInUser
import data.repository.LoginNotifier
import tracking.Tracker as EventTracker

class MultiProfileLoginViewModel(
    loginHandler: AbstractLoginHandler,
    logoutHandler: AbstractLogoutHandler,
    val notifyDataSource: LoginNotifier,
    tracker: EventTracker
) : AbstractLoginViewModel(loginHandler, logoutHandler, tracker) {

    val usersLiveData = MutableLiveData<List<ListItem>>()
    val countLiveData = MutableLiveData<Int>()

    var isLoggingIn: Boolean = false

    fun setUserLoading(isLoading: Boolean, user: SignInUser) {
        // setValue must run on the main thread. A null list is treated as empty, and matching uses
        // SignInUser equality, so every equal user row changes.
        usersLiveData.setValue((usersLiveData.value ?: emptyList()).map {
            if (it is ListItem.User && it.user == user) {
                it.copy(isLoading = isLoading)
            } else {
                it
            }
        })
    }

    /**
     * Leaves the accounts' session: the stored session and tables are cleared.
     */
    fun deconnect() {
        viewModelScope.launchSafe { logoutHandler.logout() }
    }
}
