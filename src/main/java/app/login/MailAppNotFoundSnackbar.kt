/*
 * Shows the mail-app-not-found snackbar on any login base activity's loginView when invoked.
 */
package app.login

import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.LoginView

class MailAppNotFoundSnackbar(private val host: BaseViewModelActivity<AbstractLoginViewModel>)
    : () -> Unit {
    override fun invoke() = with(host.findView(R.id.loginView) as LoginView) {
        // -1 equals Snackbar.LENGTH_SHORT.
        Snackbar.make(this, R.string.mail_app_not_found, -1).show()
    }
}
