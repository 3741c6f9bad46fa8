/*
 * Splash screen built on a base class, which is given the layout and a two-second minimum wait.
 * Its two hooks go either to onboarding or to the main screen.
 */
package com.ixvelor.mycoachpratiquant.splash

import android.content.Intent
import app.ui.observers.BaseSplashActivity
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.onboarding.OnboardingActivity

class SplashActivity : BaseSplashActivity(R.layout.activity_splash, BaseSplashActivity.WaitMode.MinimumTime(2000L)) {

    override fun onSplashStart() {
        startActivity(Intent(this, OnboardingActivity::class.java))
        overridePendingTransition(0, 0)
        // Finishing takes the splash out of the back stack, so back navigation never returns to
        // it.
        finish()
    }

    override fun openMainScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
