package tracking

import com.google.android.gms.analytics.HitBuilders

/**
 * Sends the app's analytics hits through the application's tracker (AbstractPratiquantApp.getTracker,
 * handed in by the object graph); single actions go under the app's analytics category.
 */
class Tracker(private val analytics: () -> com.google.android.gms.analytics.Tracker, private val category: String) {

    fun track(action: String) = trackEvent(category, action, "")

    fun track(category: String, action: String, label: String) = trackEvent(category, action, label)

    fun trackEvent(category: String, action: String, label: String) {
        analytics().send(
            HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build()
        )
    }

    fun trackScreen(screenName: String) {
        analytics().apply {
            setScreenName(screenName)
            send(HitBuilders.ScreenViewBuilder().build())
        }
    }
}
