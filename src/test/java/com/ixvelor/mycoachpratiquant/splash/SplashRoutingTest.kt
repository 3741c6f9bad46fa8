/*
 * Launches SplashActivity from the manifest's launcher intent and reads which activity it starts.
 * With no stored session it starts onboarding, with a live token the main screen, and with an
 * expired token the main screen after the token is renewed. signedIn starts the stub server only
 * for the tests that need one and issues tokens straight from its store. launchAndFollow polls the
 * splash for its next started activity.
 */
package com.ixvelor.mycoachpratiquant.splash

import android.content.Intent
import android.os.Looper
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.onboarding.OnboardingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import restserver.RestServer
import java.time.Duration

/** Job 2: the launcher splash routes by the stored session, renewing an expired one first. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    private var server: RestServer? = null

    // The session store outlives one test's application (a process-wide singleton): start signed out.
    @Before
    fun signedOut() = runBlocking { app.stateDataSource.clearSession() }

    @After
    fun stop() {
        server?.stop()
    }

    private fun launchAndFollow(): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Built with the launcher intent, so the splash sees what a real launch hands it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var next: Intent? = null
        val end = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            // idleFor advances the main looper's clock by 500 ms each round so delayed splash work
            // runs, and the sleep gives off-thread calls time to post back. The loop gives up
            // after 20 s of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            next = shadowOf(splash).nextStartedActivity
        }
        // The !! fails the test if the splash started nothing within 20 s.
        return next!!
    }

    private fun signedIn(tokenSeconds: Long): String {
        val started = RestServer.start().also { server = it }
        // tokenSeconds sets the lifetime of the tokens issued next, and -60 yields a token already
        // expired a minute ago. It is reset to 3600 right after, so tokens the server issues
        // later, such as the renewal, live normally.
        started.store.tokenSeconds = tokenSeconds
        // first() takes the first seeded user named "100201"; the test fails if there is none.
        val tokens = started.store.issueTokens(started.store.userByName("100201").first())
        started.store.tokenSeconds = 3600
        val jwt = tokens.get("jwtToken").asString
        // Only the two tokens are saved here, no user id, so the routing rests on the tokens
        // alone.
        runBlocking { app.stateDataSource.saveSession(jwt, tokens.get("refreshToken").asString) }
        return jwt
    }

    @Test
    fun withoutStoredSessionTheSplashOpensOnboarding() {
        assertEquals(OnboardingActivity::class.java.name, launchAndFollow().component!!.className)
    }

    @Test
    fun withValidSessionTheSplashOpensTheMainScreen() {
        signedIn(3600)
        assertEquals(MainActivity::class.java.name, launchAndFollow().component!!.className)
    }

    @Test
    fun anExpiredSessionIsRenewedAgainstTheServerBeforeTheMainScreen() {
        val expired = signedIn(-60)
        assertEquals(MainActivity::class.java.name, launchAndFollow().component!!.className)
        // The renewal must replace the stored access token with a new one, not keep the expired
        // one.
        assertNotEquals(expired, runBlocking { app.stateDataSource.getToken() })
    }
}
