package tracking

import app.main.AbstractPratiquantApp
import com.google.android.gms.analytics.HitBuilders

/**
 * Sends the app's analytics hits through the application's tracker; single actions go under the
 * app's analytics category.
 */
class Tracker(private val app: AbstractPratiquantApp, private val category: String) {

    fun track(action: String) = trackEvent(category, action, "")

    fun track(category: String, action: String, label: String) = trackEvent(category, action, label)

    fun trackEvent(category: String, action: String, label: String) {
        app.getTracker().send(
            HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build()
        )
    }

    fun trackScreen(screenName: String) {
        app.getTracker().apply {
            setScreenName(screenName)
            send(HitBuilders.ScreenViewBuilder().build())
        }
    }
}
