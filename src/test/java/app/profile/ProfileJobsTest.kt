/*
 * Drives the main screen's profile tab under Robolectric against a local REST server, and checks
 * what the tab shows and what reaches the server. Each test calls profileTab, which starts the
 * server, stores a session, builds MainActivity and waits for the profile header. page then
 * switches the view pager and waits for a view of that page. All waiting goes through until, which
 * idles the main looper and sleeps until a condition holds or 20 seconds pass. The stored session
 * outlives each test, so stop clears it and stops any server that is still running after every
 * test.
 */
package app.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.storeSession
import com.ixvelor.mycoachpratiquant.onboarding.OnboardingActivity
import com.ixvelor.mycoachpratiquant.profile.settings.about.AboutActivity
import com.ixvelor.sdk.corev2.customviews.FloatingTextView
import com.ixvelor.sdk.model.local.CoreDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import restserver.RestServer

/**
 * Jobs 36, 37, 38 and 8: the profile tab of the main screen, its header, edit pages and settings page.
 * The test JVM keeps the app's singletons from one test to the next, so every test is Chloé's session.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * Read on each use, because Robolectric builds a new application for each test. The cast holds
     * only while the manifest's application class is PratiquantApp.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    /**
     * Null until profileTab starts a server. A test that stops the server itself sets this back to
     * null, so stop does not stop it a second time.
     */
    private var server: RestServer? = null

    @After
    fun stop() {
        // runBlocking is needed because clearSession suspends. Clearing here keeps the next test
        // from starting with this test's session.
        runBlocking { app.stateDataSource.clearSession() }
        // Skipped when no server was started or a test has already stopped it.
        server?.stop()
    }

    /**
     * Polls done and idles the main looper between tries, so views posted for update get applied.
     * The 20 ms sleep lets background threads, such as network calls, make progress.
     */
    private fun until(what: String, done: () -> Boolean) {
        // Deadline 20 000 ms from now. Once it passes, check throws an IllegalStateException that
        // names what.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Runs every task posted to the main looper so far, which is where views change after
            // background work ends.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun profileTab(): MainActivity {
        // also puts the server in the field before anything else can fail, so stop can still shut
        // it down.
        val started = RestServer.start().also { server = it }
        // The session is written before MainActivity is created, so the screen starts signed in.
        // storeSession is given the started server as well as the account.
        storeSession(app, started, "chloe@club.test")
        // setup takes the activity through create, start, post-create, resume and visible.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        // The main screen opens its first tab once its menu is set: the profile tab is picked after.
        until("the first tab") { main.supportFragmentManager.fragments.isNotEmpty() }
        // Setting selectedItemId selects the profile item as a user's tap would.
        bottomNav.selectedItemId = R.id.action_profile
        // A missing view or an empty licence number means the header is not filled yet. The safe
        // calls keep the check false rather than throwing.
        until("the profile header") { main.findViewById<TextView>(R.id.tvLicenseNumberExpanded)?.text?.isNotEmpty() == true }
        return main
    }

    /**
     * Reads a view's text as a String. It throws if the id is not in the current layout.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theProfileTabShowsNameClubAndLicenceAndListsTheClubs() {
        val main = profileTab()
        assertEquals("Chloé", main.text(R.id.tvFirstNameExpanded))
        assertEquals("Bernard", main.text(R.id.tvLastNameExpanded))
        assertEquals("100203", main.text(R.id.tvLicenseNumberExpanded))
        // The bubble counts the clubs beyond the one in the header: two clubs in the dialog below
        // give +1.
        assertEquals("+1", main.text(R.id.tvClubsBubble))

        main.findViewById<TextView>(R.id.tvClubsBubble).performClick()
        // The latest dialog is the one the bubble click opened. The cast fails the test if it is
        // not an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message lists one club per line. Splitting on newlines into a set makes the check
        // ignore their order.
        val clubs = dialog.findViewById<TextView>(android.R.id.message)!!.text.split("\n").toSet()
        assertEquals(setOf("Cercle d'escrime de Lyon", "Cercle d'escrime de Vienne"), clubs)
        // The header's club must be one of the listed clubs, whichever of the two it is.
        assertTrue(main.text(R.id.tvClubExpanded) in clubs)
    }

    /**
     * Moves the pager to index and waits until view exists, since the page is laid out only after
     * the looper runs. The found view is returned so callers can cast and use it.
     */
    private fun MainActivity.page(index: Int, view: Int): View {
        findViewById<ViewPager2>(R.id.viewPager).currentItem = index
        until("page $index") { findViewById<View>(view) != null }
        return findViewById(view)
    }

    /**
     * The player's record as the server stores it, as JSON. The double bang fails the test if the
     * server is gone or the user is missing.
     */
    private fun player() = server!!.store.user("u-chloe")!!

    @Test
    fun editedPersonalSportAndPracticeValuesAreSavedAndShownAndAnInvalidPhoneShowsItsError() {
        val main = profileTab()
        // The same floating button opens the edit form on one press and saves it on the next.
        val fab = main.findViewById<View>(R.id.fabEdit)
        // Page 0 is shown first so its views exist before the edit button is pressed.
        main.page(0, R.id.tvMobileNumber)

        fab.performClick()
        // The phone input layout is visible only while the form is in edit mode.
        until("the edit form") { main.findViewById<View>(R.id.tiMobilePhone).visibility == View.VISIBLE }
        main.findViewById<TextInputEditText>(R.id.etMobilePhone).setText("06 11 22 33 44")
        (main.page(1, R.id.etPreviousClub) as TextInputEditText).setText("Salle d'armes de Grenoble")
        (main.page(2, R.id.etShirtSize) as TextInputEditText).setText("M")
        // This second press saves the edits made on pages 0, 1 and 2 together.
        fab.performClick()
        until("the saved size") { main.findViewById<FloatingTextView>(R.id.tvShirtSize).text == "M" }
        // Back in view mode, the input layout is gone and the FloatingTextView shows the saved
        // value.
        assertEquals(View.GONE, main.findViewById<View>(R.id.tiShirtSize).visibility)
        assertEquals("Salle d'armes de Grenoble", (main.page(1, R.id.tvPreviousClub) as FloatingTextView).text)
        assertEquals("06 11 22 33 44", (main.page(0, R.id.tvMobileNumber) as FloatingTextView).text)
        // The server keeps the mobile number under profile. It keeps the previous club and shirt
        // size under player.playerInfo.
        assertEquals("06 11 22 33 44", player().getAsJsonObject("profile").get("mobileTel").asString)
        val playerInfo = player().getAsJsonObject("player").getAsJsonObject("playerInfo")
        assertEquals("Salle d'armes de Grenoble", playerInfo.get("previousClub").asString)
        assertEquals("M", playerInfo.get("shirtSize").asString)

        // Reopens the edit form and submits a number that contains letters.
        fab.performClick()
        main.findViewById<TextInputEditText>(R.id.etMobilePhone).setText("06-ab")
        fab.performClick()
        val input = main.findViewById<TextInputLayout>(R.id.tiMobilePhone)
        // Validation sets the error on the TextInputLayout itself, so the test waits for it there.
        until("the phone error") { input.error != null }
        // The expected text is the invalid-field format string, filled with the mobile phone
        // label.
        assertEquals(main.getString(R.string.profile_infos_general_edit_invalid, main.getString(R.string.phone_number_mobile)), input.error)
        // The server still holds the earlier number, so the invalid value was not stored.
        assertEquals("06 11 22 33 44", player().getAsJsonObject("profile").get("mobileTel").asString)
    }

    /**
     * Collects the text of every TextView under view, depth first and in child order. This lets a
     * message be found wherever the window shows it. Views that are neither TextViews nor groups
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aSaveThatFailsKeepsTheEditFormAndShowsTheErrorMessage() {
        val main = profileTab()
        val fab = main.findViewById<View>(R.id.fabEdit)
        main.page(0, R.id.tvMobileNumber)
        fab.performClick()
        until("the edit form") { main.findViewById<View>(R.id.tiMobilePhone).visibility == View.VISIBLE }
        main.findViewById<TextInputEditText>(R.id.etMobilePhone).setText("06 55 55 55 55")
        // Stopping the server before the save makes the request fail. The field is nulled so stop
        // does not stop the server again.
        server!!.stop().also { server = null }

        fab.performClick()
        // The whole window is searched, so the check does not depend on which view shows the
        // general error.
        until("the error message") { main.getString(R.string.error_general) in texts(main.window.decorView) }
        // After the failed save, the form stays in edit mode and keeps the typed number.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tiMobilePhone).visibility)
        assertEquals("06 55 55 55 55", main.findViewById<TextInputEditText>(R.id.etMobilePhone).text.toString())
    }

    @Test
    fun theSettingsPageOpensAboutAndWritesToSupport() {
        val main = profileTab()
        // Page 3 is the settings page. The About activity is recorded by the activity's shadow
        // rather than launched.
        main.page(3, R.id.btnAbout).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.findViewById<View>(R.id.btnContactSupport).performClick()
        // nextStartedActivity consumes recorded intents in order. The About intent was already
        // taken, so this returns the mail intent.
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The recipient array must hold exactly one address: the support address from resources.
        assertEquals(listOf(main.getString(R.string.contact_support_mail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    /** Job 8. */
    @Test
    fun theLogoutOfTheSettingsPageClearsTheTablesAndTheSessionAndOpensTheOnboardingScreen() {
        val main = profileTab()
        // The database singleton exists once the app has run. The double bang fails the test
        // otherwise.
        val database = CoreDatabase.INSTANCE!!
        // Checking that the cached profile is there first makes the null checks below prove that
        // logout removed it.
        assertTrue(runBlocking { database.getAudioDao().getCachedProfile("u-chloe") } != null)

        main.page(3, R.id.btnLogout).performClick()
        var next: Intent? = null
        // Polls the intents recorded through the application's shadow and keeps the first one that
        // appears.
        until("the next screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(OnboardingActivity::class.java.name, next!!.component!!.className)
        // After the logout, the user id and token read back as empty strings, not null.
        assertEquals("", runBlocking { app.stateDataSource.getUserId() })
        assertEquals("", runBlocking { app.stateDataSource.getToken() })
        assertNull(runBlocking { database.getAudioDao().getCachedProfile("u-chloe") })
        assertNull(runBlocking { database.getCategoryDao().getProfile() })
        // Building the onboarding screen from the recorded intent shows it starts and shows its
        // button.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        assertTrue(onboarding.findViewById<View>(R.id.buttonOnboarding).isShown)
    }
}
