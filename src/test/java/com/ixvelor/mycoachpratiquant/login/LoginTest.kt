/*
 * Drives the login screens against the stub REST server. Each test reaches LoginActivity by
 * clicking through onboarding and types credentials. It then polls with waitFor for a started
 * activity, a shown string or a dialog, and checks what the session store and the server's store
 * hold afterwards. The @Before method clears the stored session before starting the server, and
 * @After stops the server. waitFor returns null after 20 s rather than throwing, so every caller
 * asserts on its result itself.
 */
package com.ixvelor.mycoachpratiquant.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import app.model.CoachBlockReason
import app.model.SignInUser
import app.model.Tokens
import app.model.UserRole
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.login.multiprofile.MultiProfileLoginActivity
import com.ixvelor.mycoachpratiquant.onboarding.OnboardingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import restserver.RestServer

/** Job 4: email and password login from the onboarding screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * This is a getter, so it reads the current test's application on each use; Robolectric gives
     * every test its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    private lateinit var server: RestServer

    @Before
    fun start() {
        // The session store outlives one test's application, so each test begins signed out
        // whatever the previous one stored.
        runBlocking { app.stateDataSource.clearSession() }
        server = RestServer.start()
    }

    @After
    fun stop() = server.stop()

    private fun openLogin(): LoginActivity {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.buttonOnboarding).performClick()
        // The login activity is built from the very intent that onboarding started, so it receives
        // whatever extras onboarding puts there.
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
    }

    /**
     * Returns the activity right after the click. The answer arrives later from other threads, so
     * callers must wait for its effect.
     */
    private fun login(user: String, password: String): LoginActivity {
        val login = openLogin()
        login.findViewById<EditText>(R.id.tietLoginUsername).setText(user)
        login.findViewById<EditText>(R.id.tietLoginPassword).setText(password)
        login.findViewById<View>(R.id.btnLogin).performClick()
        return login
    }

    /**
     * Each round runs the main looper's queued work, then checks the value, then sleeps 50 ms. It
     * returns the first non-null value, or null once 20 s have passed.
     */
    private fun <T> waitFor(what: () -> T?): T? {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Walks the whole view tree and collects every TextView's text, shown or not. EditText is a
     * TextView, so typed field contents are collected too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the resolved string once it appears among the screen's texts, or null on timeout.
     */
    private fun shown(activity: Activity, text: Int) =
        waitFor { activity.getString(text).takeIf { it in texts(activity.window.decorView) } }

    @Test
    fun rightCredentialsOpenTheMainScreenWithTheSessionStored() {
        val login = login("100201", "touche1")
        val next: Intent? = waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // The stored user id must be the one the server's store holds for the account just typed.
        assertEquals("u-alice", runBlocking { app.stateDataSource.getUserId() })
    }

    @Test
    fun wrongPasswordOrAnEmptyFieldShowTheInvalidCredentialsMessage() {
        // A wrong password and an empty one must both end on the same invalid-credentials message.
        val wrong = login("100201", "wrong")
        assertTrue(shown(wrong, R.string.login_error_invalid_username_and_password) != null)
        val empty = login("100201", "")
        assertTrue(shown(empty, R.string.login_error_invalid_username_and_password) != null)
        // Checked only on the second activity: an empty password must start nothing.
        assertNull(shadowOf(empty).nextStartedActivity)
    }

    @Test
    fun anAccountWithoutTeamGetsTheNoTeamsDialog() {
        login("dan@club.test", "garde4")
        // getLatestDialog returns the last dialog shown in the process, and the !! fails the test
        // if none appears within 20 s.
        val dialog = waitFor { ShadowDialog.getLatestDialog() }!!
        assertEquals(app.getString(R.string.login_error_no_teams_body), dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    /**
     * Job 5: the multi-profile screen with the accounts a login hands it ("arg_users"). This edition's
     * login never opens it (only the judo edition's server lists several accounts), so the test does.
     */
    @Test
    fun theMultiProfileScreenLogsInTheChosenAccount() {
        // The tokens are issued straight from the server's store, so the first account carries a
        // session the server accepts.
        val bruno = server.store.userByName("bruno@club.test").single()
        val tokens = server.store.issueTokens(bruno)
        val users = arrayListOf(
            SignInUser("u-bruno", "Bruno", "Lef\u00e8vre", setOf(UserRole.COACH), Tokens(tokens.get("jwtToken").asString, tokens.get("refreshToken").asString, null), null, null),
            SignInUser("u-dan", "Dan", "Petit", emptySet(), null, null, CoachBlockReason.NOCLUB),
        )
        // The intent is built by hand under the "arg_users" key, the way a login would hand the
        // accounts over.
        val intent = Intent(app, MultiProfileLoginActivity::class.java).putParcelableArrayListExtra("arg_users", users)
        val multi = Robolectric.buildActivity(MultiProfileLoginActivity::class.java, intent).setup().get()
        val list = multi.findViewById<RecyclerView>(R.id.rvAccounts)
        // Rows are looked up by adapter position, which counts every row the list shows, not only
        // the accounts. waitFor yields a row only once its holder is bound and laid out.
        fun row(position: Int) = waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }!!

        // The row at position 3 is expected to be the NOCLUB account, and clicking it must show
        // the no-club message in a dialog.
        row(3).performClick()
        assertEquals(app.getString(R.string.login_error_no_club), waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() })
        assertEquals("Bruno Lef\u00e8vre", row(1).findViewById<TextView>(R.id.tvName).text.toString())
        // Choosing the coach account with tokens must store its user id and start the main screen.
        row(1).performClick()
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(multi).nextStartedActivity }!!.component!!.className)
        assertEquals("u-bruno", runBlocking { app.stateDataSource.getUserId() })
        // lastLogin is written on the server's side after the choice, from another thread, so this
        // polls for it.
        assertTrue(waitFor { server.store.user("u-bruno")!!.get("lastLogin") } != null)
    }

    /** Job 6. */
    @Test
    fun forgottenPasswordSendsTheMailOfAKnownUserAndShowsTheErrorForAnUnknownOne() {
        val login = openLogin()
        login.findViewById<View>(R.id.tvLoginForgotPassword).performClick()
        // takeIf skips any other dialog and waits for the one holding the forgotten-password
        // username field.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.tietForgotPasswordUsername) != null } }!!
        dialog.findViewById<EditText>(R.id.tietForgotPasswordUsername).setText("nobody@club.test")
        dialog.findViewById<View>(R.id.buttonForgotPasswordSend).performClick()
        // An unknown address leaves the dialog open and must make its error view shown.
        assertTrue(waitFor { dialog.findViewById<View>(R.id.tvForgotPasswordError).takeIf { it.isShown } } != null)
        dialog.findViewById<EditText>(R.id.tietForgotPasswordUsername).setText("alice@club.test")
        dialog.findViewById<View>(R.id.buttonForgotPasswordSend).performClick()
        assertTrue(shown(login, R.string.send_mail) != null)
        // The server records each address it sent a reset for, so this proves a single reset went
        // out, for the known address only.
        assertEquals(listOf("alice@club.test"), server.store.passwordResets.toList())
    }
}
