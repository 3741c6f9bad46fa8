/*
 * When invoked, shows a short snackbar with the mail-app-not-found message, anchored on the
 * activity's loginView.
 */
package app.login

import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.login.LoginActivity
import com.ixvelor.sdk.corev2.customviews.LoginView

class LoginActivityMailSnackbar(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        // The layout must contain loginView as a LoginView, or this cast throws.
        Snackbar.make(activity.findView(R.id.loginView) as LoginView, R.string.mail_app_not_found, Snackbar.LENGTH_SHORT).show()
    }
}
