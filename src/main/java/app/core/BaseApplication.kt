/*
 * Application base that turns on crash collection for one app mode and, once the stored user id is
 * read, tags crash reports and analytics with that id and signs in through the injected handler.
 * Subclasses supply the mode through getAppMode.
 */
package app.core

import app.auth.FirebaseAuthenticationHandler
import app.ui.util.CrashReporter
import app.ui.util.launchSafeDefault
import com.bumptech.glide.Glide
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import data.repository.AuthTokenStore
import app.injection.InjectingApplication
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope

abstract class BaseApplication : InjectingApplication() {

    @Inject
    lateinit var firebaseAuthenticationHandler: FirebaseAuthenticationHandler

    @Inject
    lateinit var stateDataSource: AuthTokenStore

    override fun onCreate() {
        super.onCreate()

        // Only mode 2 switches collection on here; every other mode leaves the existing setting as
        // it is.
        if (getAppMode() == 2)
            Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)

        GlobalScope.launchSafeDefault {
            val userId = stateDataSource.getUserId()
            // A blank stored id skips tagging and sign-in entirely.
            if (userId.isNotBlank()) {
                CrashReporter.setUserId(userId)
                Firebase.analytics.setUserId(userId)
                firebaseAuthenticationHandler.signIn()
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    abstract fun getAppMode(): Int

}
