package app.ui.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvelor.sdk.corev2.utils.SilentException
import java.util.Locale
import java.util.TimeZone

object CrashReporter {
    fun setUserId(userId: String) {
        // Crashlytics sanitizes the id before it is stored.
        FirebaseCrashlytics.getInstance().setUserId(userId)
        // Locale and timezone keys are refreshed every time a user id is set.
        setCustomKey("locale", Locale.getDefault().toLanguageTag())
        setCustomKey("timezone", TimeZone.getDefault().id)
    }

    fun recordException(e: Throwable) {
        // A SilentException is never reported.
        if (e !is SilentException) {
            // Thread and date are taken on the calling thread; the report is handed off
            // asynchronously.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun setCustomKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
}
