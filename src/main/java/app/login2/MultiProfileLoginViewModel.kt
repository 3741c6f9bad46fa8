package app.login2

import androidx.lifecycle.f0_2
import app.auth.AbstractLoginHandler
import app.auth.AbstractLogoutHandler
import app.login.AbstractLoginViewModel
import app.login2.LoginUsersAdapter.ListItem
import app.model.SignInUser
import data.repository.LoginNotifier
import tracking.EventTracker

class MultiProfileLoginViewModel(
    loginHandler: AbstractLoginHandler,
    logoutHandler: AbstractLogoutHandler,
    val notifyDataSource: LoginNotifier,
    tracker: EventTracker
) : AbstractLoginViewModel(loginHandler, logoutHandler, tracker) {

    val usersLiveData = f0_2<List<ListItem>>()
    val countLiveData = f0_2<Int>()

    var isLoggingIn: Boolean = false

    /**
     * Replaces every User row whose user equals the given one with a copy carrying the new flag.
     * Other rows are kept as they are. A null list becomes empty.
     */
    fun setUserLoading(isLoading: Boolean, user: SignInUser) {
        usersLiveData.k((usersLiveData.d() ?: emptyList()).map {
            if (it is ListItem.User && it.user == user) {
                it.copy(isLoading = isLoading)
            } else {
                it
            }
        })
    }
}
