package app.main

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.container.providers.DaggerAppComponent
import app.core.BaseApplication
import app.entries.ParseEntry
import app.items.ParseItem
import app.messenger.MessengerSdkManager
import app.parse.ParseInitializer
import app.records.ParseRecord
import app.ui.util.launchSafeDefault
import com.google.android.gms.internal.gtm.zzbv
import com.google.android.gms.internal.gtm.zzfq
import com.google.android.gms.internal.gtm.zzfr
import com.ixvelor.mycoachescrime.R
import com.parse.Parse
import com.parse.ParseObject
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import kotlinx.coroutines.GlobalScope
import java.lang.ref.WeakReference

abstract class AbstractPratiquantApp : BaseApplication(), Application.ActivityLifecycleCallbacks {
    private lateinit var analytics: d6.c_2
    private var tracker: d6.j_2? = null
    lateinit var parseInitializer: ParseInitializer
    lateinit var messengerSdkManager: MessengerSdkManager
    private var currentActivity: WeakReference<Activity>? = null

    protected abstract fun initializeDependencies()

    override fun onCreate() {
        super.onCreate()
        analytics = zzbv.zzg(this).zzc()
        // Must run before parseInitializer is read below, or the lateinit access throws.
        initializeDependencies()
        // Initialize and provide parse configuration
        val initializer = parseInitializer
        // Subclasses are registered before Parse.initialize, as the Parse SDK expects.
        ParseObject.registerSubclass(ParseRecord::class.java)
        ParseObject.registerSubclass(ParseEntry::class.java)
        ParseObject.registerSubclass(ParseItem::class.java)
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(initializer.applicationId)
                .server(initializer.server)
                .build()
        )
        // The app listens to its own activities so currentActivity follows the resumed one.
        registerActivityLifecycleCallbacks(this)
        // Notify sdk on login
        GlobalScope.launchSafeDefault {
            // A non-empty stored user id is treated as logged in. Otherwise the SDK is not
            // notified.
            if (stateDataSource.getUserId().isNotEmpty()) messengerSdkManager.onLogin()
        }
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return DaggerAppComponent
            .factory()
            .create(this)
    }

    // Google analytics
    @Synchronized
    fun getTracker(): d6.j_2 {
        // The tracker is built once, then reused. Both the method and the analytics object are
        // locked, so concurrent callers share one instance.
        tracker?.let { return it }
        return synchronized(analytics) {
            d6.j_2(analytics.d, null, null).apply {
                val config: zzfr? = zzfq(analytics.d).zza(R.xml.global_tracker)
                // If the XML config is missing, the tracker is used without it.
                if (config != null) F(config)
                zzX()
            }
        }.apply { tracker = this }
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared on pause, so only a foreground activity is held. The weak reference never keeps
        // it alive.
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
