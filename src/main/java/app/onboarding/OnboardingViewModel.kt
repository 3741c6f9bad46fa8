/*
 * A login view model for onboarding that adds an SSO login URL and an ssoUrlState event carrying a
 * String to the shared login and logout handling.
 */
package app.onboarding

import app.auth.AbstractLoginHandler
import app.auth.AbstractLogoutHandler
import app.login.AbstractLoginViewModel
import tracking.Tracker as EventTracker
import app.ui.util.SingleLiveEvent

class OnboardingViewModel(
    loginHandler: AbstractLoginHandler,
    logoutHandler: AbstractLogoutHandler,
    val loginSsoUrl: String,
    tracker: EventTracker
) : AbstractLoginViewModel(loginHandler, logoutHandler, tracker) {

    val ssoUrlState = SingleLiveEvent<String>()

}
