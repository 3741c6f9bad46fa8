/*
 * Signs in a seeded player through the shared base, starts the main activity and checks its bottom
 * bar. It checks which tabs the bar holds and in what order, that it settles on the calendar tab,
 * and that choosing the news tab shows the news fragment. The base's until loop runs the main
 * looper between checks, and its teardown clears the stored session so the next test starts signed
 * out.
 */
package com.ixvelor.mycoachpratiquant

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.firebase.FirebaseMessageService
import com.ixvelor.sdk.calendar.eventdetail.EventDetailActivity
import app.news.ui.NewsTabsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import restserver.RestServer
import java.time.Instant

/** Job 11: the main screen's tabs (a JVM of its own: the app's singletons carry one test's state into the next). */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest : MainScreenTestBase() {
    @Test
    fun thePlayersMainScreenHasTheFiveTabsAndOpensOnTheCalendarOfItsActiveSeason() {
        // Stores a session as a login would before the activity starts, so the main screen finds a
        // user to load.
        signIn("alice@club.test")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        // The selected tab can change after setup, once the app's background work posts back, so
        // this polls instead of reading the bar once.
        until("the primary tab") { bar.selectedItemId.takeIf { it == R.id.action_calendar } }
        assertEquals(listOf(R.id.action_news, R.id.action_media_center, R.id.action_messenger, R.id.action_calendar, R.id.action_profile), tabs(main))

        // Setting selectedItemId goes through the bar's listener as a tap would. The fragment
        // arrives only after a looper pass, hence the wait that also requires it to be visible.
        bar.selectedItemId = R.id.action_news
        until("the news tab") { main.supportFragmentManager.fragments.firstOrNull { it is NewsTabsFragment && it.isVisible } }
    }
}
