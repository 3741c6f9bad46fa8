/*
 * Login view model that adds an account repository for the sign-in calls. It also adds a one-shot
 * event that carries the fetched list of SignInUser profiles.
 */
package app.login

import app.auth.AbstractLoginHandler
import app.auth.AbstractLogoutHandler
import app.model.SignInUser
import app.ui.util.SingleLiveEvent
import data.repository.AccountRepository
import tracking.Tracker

class LoginViewModel(
    loginHandler: AbstractLoginHandler,
    logoutHandler: AbstractLogoutHandler,
    val authenticationDataSource: AccountRepository,
    tracker: Tracker
) : AbstractLoginViewModel(loginHandler, logoutHandler, tracker) {
    /**
     * Set by loginMultiProfileClicked before state returns to Idle.
     */
    val profiles: SingleLiveEvent<List<SignInUser>> = SingleLiveEvent()
}
