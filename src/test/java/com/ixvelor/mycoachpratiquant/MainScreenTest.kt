/*
 * Runs MainActivity with the server and sign-in helpers of MainScreenTestBase, one account per
 * test. Its until waits for a non-null value from its block and returns that value. The goalkeeper
 * test compares the tab order once the messenger tab is gone. The update test raises the server's
 * stored version before signing in. The renewal test signs in with tokenSeconds of -60, then waits
 * for a different stored token and checks that the server maps it to the same user.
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

/** Jobs 7 and 10, and the menu rule of job 11: token renewal on a call, the update prompt, a goalkeeper's tabs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : MainScreenTestBase() {
    @Test
    fun aGoalkeeperAccountHasNoMessengerTab() {
        signIn("eve@club.test")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // takeIf keeps the wait going while the menu still holds the messenger item.
        until("the menu config") { tabs(main).takeIf { R.id.action_messenger !in it } }
        assertEquals(listOf(R.id.action_news, R.id.action_media_center, R.id.action_calendar, R.id.action_profile), tabs(main))
    }

    @Test
    fun aNewerVersionOnTheServerIsOfferedByTheUpdateDialog() {
        // Raised before sign-in, so the starting screen's version check sees 1.2.0.
        server.store.all("appVersions")[0].asJsonObject.addProperty("version", "1.2.0")
        signIn("alice@club.test")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // as? gives null, and keeps the wait going, while no AlertDialog has been shown.
        val dialog = until("the update dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(app.getString(R.string.app_update_message, "1.2.0"), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun anExpiredTokenIsRenewedByTheCallThatNeedsIt() {
        val expired = signIn("alice@club.test", tokenSeconds = -60)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The stored token changes only when a call renews it, so the wait ends on the first token
        // that differs from the expired one.
        val renewed = until("a renewed token") { runBlocking { app.stateDataSource.getToken() }.takeIf { it != expired } }
        assertNotEquals(expired, renewed)
        // The server must tie the new token to the same user id.
        assertEquals("u-alice", server.store.userOfToken(renewed)?.get("userId")?.asString)
    }
}
