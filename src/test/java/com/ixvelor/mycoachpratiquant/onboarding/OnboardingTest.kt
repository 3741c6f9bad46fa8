/*
 * Checks the onboarding pager and the web sign-on path from end to end. The test clears the
 * session, pages to the last of five pages and clicks to open the web sign-on. It then does what a
 * browser would: it posts the form to the stub server itself, takes the redirect's Location and
 * checks that the manifest routes that URL to OnboardingActivity. It starts that activity with the
 * URL and polls until it starts the main screen with the user id stored.
 */
package com.ixvelor.mycoachpratiquant.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import restserver.RestServer
import java.net.HttpURLConnection
import java.net.URL

/** Job 3: the onboarding pages, and the sign-on page's redirect to the app's scheme logging in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * A getter, so it reads the application of the running test each time it is used.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    private val server = RestServer.start()

    @After
    fun stop() = server.stop()

    /** What the browser does with the sign-on form: its answer redirects to the app's scheme with the tokens. */
    private fun signOn(username: String, password: String): String {
        val form = URL(app.getString(R.string.api_url) + "sso/web/login").openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header can be read here;
        // following them would try to load the app's own scheme as a web address.
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        // The fields are written as a form body; redirect names only the app's scheme, which the
        // server's Location then uses with the tokens.
        form.outputStream.use { it.write("username=$username&password=$password&redirect=${app.getString(R.string.app_scheme)}".toByteArray()) }
        assertEquals(302, form.responseCode)
        return form.getHeaderField("Location")
    }

    @Test
    fun thePagesSwipeAndTheSignOnRedirectLogsIn() {
        // Starts signed out, so a session stored by an earlier test cannot satisfy the final user
        // id check.
        runBlocking { app.stateDataSource.clearSession() }
        val first = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pages = first.findViewById<ViewPager2>(R.id.viewpager)
        // Five pages, so index 4 is the last one, the page that offers sign-on.
        assertEquals(5, pages.adapter!!.itemCount)
        pages.currentItem = 4
        assertEquals(4, pages.currentItem)
        // The last page offers the sign-on, whose page opens in the web view.
        first.findViewById<View>(R.id.bottomLayout).performClick()
        // The click only starts the web view activity; nothing is loaded there, because signOn
        // plays the web page's part below.
        assertEquals(OnboardingWebViewActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(signOn("alice@club.test", "touche1")))
        // Proves the manifest declares an intent filter for the redirect's scheme on
        // OnboardingActivity.
        assertEquals(OnboardingActivity::class.java.name, app.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, redirect).setup().get()
        val end = System.currentTimeMillis() + 20_000
        var next: Intent? = null
        // Each round runs queued main-looper work, then sleeps so the login calls on other threads
        // can post back. The loop gives up after 20 s, and the !! below then fails the test.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            next = shadowOf(onboarding).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals("u-alice", runBlocking { app.stateDataSource.getUserId() })
    }
}
