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

/** Job 9: a push message (a JVM of its own: the app's singletons carry one test's state into the next). */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    private val server = RestServer.start()

    // The session store is a process-wide singleton: the next test's app must not start on this session.
    @After
    fun stop() {
        runBlocking { app.stateDataSource.clearSession() }
        server.stop()
    }

    private fun <T> until(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** What a login stores, for [login] with tokens that live [tokenSeconds]; returns the access token. */
    private fun signIn(login: String, tokenSeconds: Long = 3600): String {
        val user = server.store.userByName(login).single()
        server.store.tokenSeconds = tokenSeconds
        val tokens = server.store.issueTokens(user)
        server.store.tokenSeconds = 3600
        runBlocking {
            app.stateDataSource.setPassword(user.get("userId").asString)
            app.stateDataSource.saveSession(tokens.get("jwtToken").asString, tokens.get("refreshToken").asString)
        }
        return tokens.get("jwtToken").asString
    }

    private fun tabs(main: MainActivity): List<Int> {
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        return (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId }
    }

    @Test
    fun anOpenEventPushShowsANotificationThatOpensTheEvent() {
        signIn("alice@club.test")
        // The app runs when the message comes: its main screen has stored the season to show.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        until("the selected season") { runBlocking { app.stateDataSource.getRefreshToken() }.takeIf { it.isNotEmpty() } }
        val event = server.store.all("events")[0].asJsonObject
        val service = Robolectric.buildService(FirebaseMessageService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Rappel")
            putString("gcm.notification.body", "Entraînement ce soir")
            putString("gcm.notification.click_action", "open_event")
            putString("eventId", event.get("id").asString)
            putString("eventDate", Instant.ofEpochMilli(event.get("startDate").asLong).toString().replace("Z", ".000Z"))
        }))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification: Notification = shadowOf(manager).allNotifications.single()
        assertEquals("Rappel", notification.extras.getString(Notification.EXTRA_TITLE))
        val intent: Intent = shadowOf(notification.contentIntent).savedIntent
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(EventDetailActivity::class.java.name, target)

        val detail = Robolectric.buildActivity(EventDetailActivity::class.java, intent.setClassName(app, target)).setup().get()
        until("the event's title") { detail.findViewById<TextView>(R.id.tvTitle)?.text?.toString()?.takeIf { it == event.get("label").asString } }
    }
}
