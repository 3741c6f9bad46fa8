/*
 * Gives a Firebase message that carries a notification straight to the app's messaging service,
 * then follows the notification to the screen it opens. The test signs in, runs the main activity
 * until a refresh token is stored, and builds the message from the first seeded event. It then
 * reads the posted notification from the shadowed NotificationManager and resolves its content
 * intent through the manifest. Last, it starts that activity with the intent and polls until the
 * event's label shows.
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

/** Job 9: a push message (a JVM of its own: the app's singletons carry one test's state into the next). */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest : MainScreenTestBase() {
    @Test
    fun anOpenEventPushShowsANotificationThatOpensTheEvent() {
        // The session must be stored before MainActivity is built; otherwise the main screen has
        // no user to start from.
        signIn("alice@club.test")
        // The app runs when the message comes: its main screen has stored the season to show.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Despite the wait's label, this polls the stored refresh token and passes as soon as it
        // is not empty; this is the only gate before the message is sent.
        until("the selected season") { runBlocking { app.stateDataSource.getRefreshToken() }.takeIf { it.isNotEmpty() } }
        // The event's id and start date go into the message, and its label is the text the detail
        // screen must show at the end.
        val event = server.store.all("events")[0].asJsonObject
        val service = Robolectric.buildService(FirebaseMessageService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Rappel")
            putString("gcm.notification.body", "Entraînement ce soir")
            putString("gcm.notification.click_action", "open_event")
            putString("eventId", event.get("id").asString)
            // The start date in epoch milliseconds is printed as an ISO instant. For a start on a
            // whole second, Instant prints no fraction and ends in "Z", so the replace turns that
            // ending into ".000Z".
            putString("eventDate", Instant.ofEpochMilli(event.get("startDate").asLong).toString().replace("Z", ".000Z"))
        }))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted, so both a missing post and a
        // duplicate one fail the test.
        val notification: Notification = shadowOf(manager).allNotifications.single()
        assertEquals("Rappel", notification.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the intent wrapped by the notification's PendingIntent. Resolving it
        // through the package manager checks that the manifest routes it to the event detail
        // activity.
        val intent: Intent = shadowOf(notification.contentIntent).savedIntent
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(EventDetailActivity::class.java.name, target)

        // setClassName pins the resolved component, so the activity is built from the same intent
        // and extras that the notification carries.
        val detail = Robolectric.buildActivity(EventDetailActivity::class.java, intent.setClassName(app, target)).setup().get()
        // The title comes from the server on other threads, so this polls until it equals the
        // seeded event's label.
        until("the event's title") { detail.findViewById<TextView>(R.id.tvTitle)?.text?.toString()?.takeIf { it == event.get("label").asString } }
    }
}
