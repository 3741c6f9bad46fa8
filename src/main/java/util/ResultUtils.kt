package util

import android.app.Activity
import app.injection.HasInjector

object ResultUtils {
    /**
     * Injects the activity's members from the application's injector; throws when the injector
     * has no binding for the activity's class.
     */
    fun inject(activity: Activity) {
        (activity.application as HasInjector).androidInjector().inject(activity)
    }
}
