/*
 * Application base that, on startup, configures Google Analytics with a dispatch period chosen by
 * the subclass, lets the subclass fill in its dependencies, registers the Parse subclasses and
 * starts Parse from the injected configuration, then listens to activity lifecycle events. A
 * background task tells the messenger SDK about a login when a user id is already stored. The
 * class tracks the resumed activity through a weak reference and hands out one lazily built
 * analytics tracker.
 */
package app.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.container.providers.DaggerAppComponent
import app.core.BaseApplication
import app.analytics.AnalyticsRedirection as ParseEntry
import app.analytics.AnalyticsRedirection as ParseItem
import app.messenger.MessengerSdkManager
import app.parse.ParseInitializer
import app.analytics.AnalyticsRedirection as ParseRecord
import app.ui.util.launchSafeDefault
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.ixvelor.mycoachescrime.R
import com.parse.Parse
import com.parse.ParseObject
import app.injection.InjectingApplication
import dagger.android.AndroidInjector
import kotlinx.coroutines.GlobalScope
import java.lang.ref.WeakReference

abstract class AbstractPratiquantApp : BaseApplication(), Application.ActivityLifecycleCallbacks {
    protected lateinit var analytics: GoogleAnalytics
    private var tracker: Tracker? = null
    lateinit var parseInitializer: ParseInitializer
    lateinit var messengerSdkManager: MessengerSdkManager
    /**
     * Set when an activity resumes and cleared when one pauses, so it is null between those
     * events; the weak reference keeps this long-lived object from holding a finished activity in
     * memory.
     */
    var currentActivity: WeakReference<Activity>? = null
        private set

    protected abstract fun initializeDependencies()

    // Seconds between two dispatches of the analytics hits.
    protected abstract val dispatchInterval: Int

    override fun onCreate() {
        super.onCreate()
        analytics = GoogleAnalytics.getInstance(this)
        analytics.setLocalDispatchPeriod(dispatchInterval)
        // Must run before parseInitializer and messengerSdkManager are read below, because both
        // are lateinit and reading them earlier throws UninitializedPropertyAccessException.
        initializeDependencies()
        // Initialize and provide parse configuration
        val initializer = parseInitializer
        // The subclasses are registered before Parse.initialize, so they are known once Parse
        // starts.
        ParseObject.registerSubclass(ParseRecord::class.java)
        ParseObject.registerSubclass(ParseEntry::class.java)
        ParseObject.registerSubclass(ParseItem::class.java)
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(initializer.applicationId)
                .server(initializer.server)
                .build()
        )
        registerActivityLifecycleCallbacks(this)
        // Notify sdk on login
        GlobalScope.launchSafeDefault {
            // This runs in GlobalScope, so no component's lifecycle cancels it, and an empty user
            // id skips onLogin.
            if (stateDataSource.getUserId().isNotEmpty()) messengerSdkManager.onLogin()
        }
    }

    override fun applicationInjector(): AndroidInjector<out InjectingApplication> {
        return DaggerAppComponent
            .factory()
            .create(this)
    }

    // Google analytics
    @Synchronized
    fun getTracker(): Tracker {
        // The first call builds the tracker from the global_tracker XML resource and caches it,
        // and later calls return that same instance. @Synchronized on the app stops two threads
        // from each building their own tracker.
        tracker?.let { return it }
        return synchronized(analytics) {
            analytics.newTracker(R.xml.global_tracker)
        }.apply { tracker = this }
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        // Track current activity
        currentActivity = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

}
