package app.ui.util

import android.content.pm.ApplicationInfo
import android.util.Log
import app.core.AppContext
import app.crash.AsyncExecutor
import app.crash.CrashDate
import app.crash.CrashKeys
import app.crash.CrashReport
import app.crash.SetCustomKeysTask
import app.crash.SetUserIdTask
import app.messaging.ServiceLocator
import com.ixvelor.sdk.corev2.utils.SilentException
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object CrashReporter {
    fun setUserId(userId: String) {
        with(ServiceLocator.get(AppContext.instance).core.crashContext) {
            // The id is sanitized before it is stored and handed to the task.
            keys.userId = CrashKeys.sanitize(userId)
            executor.submit(SetUserIdTask(this, keys))
        }
        // Locale and timezone keys are refreshed every time a user id is set.
        setCustomKey("locale", Locale.getDefault().toLanguageTag())
        setCustomKey("timezone", TimeZone.getDefault().id)
    }

    fun recordException(e: Throwable) {
        // A SilentException is never reported.
        if (e !is SilentException) {
            with(ServiceLocator.get(AppContext.instance).core.crashContext) {
                // Thread and date are taken on the calling thread before the report is handed off
                // asynchronously.
                val thread: Thread = Thread.currentThread()
                val date: Date = CrashDate.get(this)
                AsyncExecutor.submit(executor, CrashReport(this, date, e, thread))
            }
        }
    }

    fun setCustomKey(key: String, value: String) {
        with(ServiceLocator.get(AppContext.instance).core.crashContext) {
            try {
                keys[key] = value
            } catch (e: IllegalArgumentException) {
                val context = context
                // In debuggable builds a rejected key is rethrown so it surfaces. Otherwise it is
                // logged and dropped, and no task is submitted.
                if (context != null && context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                    throw e
                } else {
                    Log.e(
                        "FirebaseCrashlytics",
                        "Attempting to set custom attribute with null key, ignoring.",
                        null
                    )
                    return
                }
            }

            // This is a read-only view of keys.values, not a copy.
            val newKeys: Map<String, String> = Collections.unmodifiableMap(keys.values)
            executor.submit(SetCustomKeysTask(this, newKeys))
        }
    }
}
