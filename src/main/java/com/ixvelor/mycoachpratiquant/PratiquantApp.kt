/*
 * Sets up analytics when dependencies are initialized. On a device reporting a Firebase Test Lab
 * run, analytics is opted out; otherwise a start_app event is sent under analyticsCategory.
 */
package com.ixvelor.mycoachpratiquant

import android.provider.Settings
import app.main.AbstractPratiquantApp
import com.google.android.gms.analytics.HitBuilders

class PratiquantApp : AbstractPratiquantApp() {

    lateinit var analyticsCategory: String

    override val dispatchInterval: Int = 2

    // Release mode: crash collection is switched on (see BaseApplication).
    override fun getAppMode(): Int = 2

    override fun initializeDependencies() {
        val isTestLabExecution =
            Settings.System.getString(contentResolver, "firebase.test.lab") == "true"
        when {
            isTestLabExecution -> {
                analytics.setAppOptOut(true)
            }
            else -> {
                // analyticsCategory is lateinit and must be set before this runs.
                val analyticsAppStart = analyticsCategory
                // Send the event
                getTracker().send(HitBuilders.EventBuilder()
                    .setCategory(analyticsAppStart)
                    .setAction("start_app")
                    .setLabel("")
                    .build())
            }
        }
    }

}
