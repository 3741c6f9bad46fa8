/*
 * Handles a sign-in result on the multi-profile login screen. When both a JWT and a refresh token
 * are present, it marks the user as loading and finishes the login in a coroutine. Otherwise it
 * posts an error string resource chosen from the result.
 */
package app.login2

import androidx.lifecycle.viewModelScope
import app.model.CoachBlockReason
import app.model.SignInUser
import app.ui.util.launchSafe
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.login.multiprofile.MultiProfileLoginActivity

class UserLoginCallback(
    private val activity: MultiProfileLoginActivity,
) : (SignInUser) -> Unit {
    override fun invoke(result: SignInUser) {
        activity.viewModel.run {
            val token = result.token?.jwtToken
            val refreshToken = result.token?.refreshToken
            val status = result.token?.status
            // The status may be null; it is passed on as it is.
            if (token != null && refreshToken != null) {
                setUserLoading(isLoading = true, user = result)
                // Runs in viewModelScope, so it ends with the view model; failures go to
                // LogErrorHandler.
                viewModelScope.launchSafe(LogErrorHandler(this)) {
                    OnLoggedContinuation.onLogged(this@run, token, refreshToken, status)
                }
            } else {
                // The onboarding token is checked before the error codes, so it wins when both are
                // set.
                if (result.onboardingToken != null) {
                    countLiveData.setValue(R.string.login_error_no_onboarding)
                } else if (result.errorCode == CoachBlockReason.NOLICENCE) {
                    countLiveData.setValue(R.string.login_error_no_licence)
                } else if (result.errorCode == CoachBlockReason.NOCLUB) {
                    countLiveData.setValue(R.string.login_error_no_club)
                } else {
                    countLiveData.setValue(R.string.login_error_generic)
                }
            }
        }
    }
}
