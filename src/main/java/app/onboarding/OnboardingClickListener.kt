package app.onboarding

import android.content.Intent
import android.view.View
import com.ixvelor.mycoachpratiquant.login.LoginActivity
import com.ixvelor.mycoachpratiquant.onboarding.OnboardingActivity

/**
 * Click handler of the onboarding buttons; action 0 starts the federation's single sign-on in a
 * web view, any other action opens the email/password login.
 */
class OnboardingClickListener(private val activity: OnboardingActivity, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.viewModel.ssoUrlState.value = activity.viewModel.loginSsoUrl
            else -> activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }
}
