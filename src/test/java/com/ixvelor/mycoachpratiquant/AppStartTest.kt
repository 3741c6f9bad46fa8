/*
 * Checks the application object Robolectric builds: its injector and state source exist, and its
 * analytics category is the app name. Parse holds this application as its context, and exactly one
 * start_app event hit was sent with that category.
 */
package com.ixvelor.mycoachpratiquant

import com.ixvelor.mycoachescrime.R
import com.parse.Parse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1: the Application that Robolectric builds from the manifest starts with its object graph. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationIsInjectedConfiguresParseAndSendsTheStartEvent() {
        val app = RuntimeEnvironment.getApplication() as PratiquantApp
        assertNotNull(app.androidInjector())
        assertNotNull(app.stateDataSource)
        assertEquals(app.getString(R.string.app_name), app.analyticsCategory)
        assertTrue(Parse.getApplicationContext() is PratiquantApp)
        // single fails unless exactly one sent hit has the start_app action. &ea and &ec are the
        // hit's event action and event category fields.
        val start = app.getTracker().sentHits.single { it["&ea"] == "start_app" }
        assertEquals(app.analyticsCategory, start["&ec"])
    }
}
