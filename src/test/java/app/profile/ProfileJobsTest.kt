package app.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.profile.settings.about.AboutActivity
import com.ixvelor.sdk.corev2.customviews.FloatingTextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import restserver.RestServer

/** Jobs 36 to 38: the profile tab of the main screen, its header, edit pages and settings. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    private var server: RestServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun profileTab(login: String): MainActivity {
        val started = RestServer.start().also { server = it }
        val user = started.store.userByName(login).single()
        val tokens = started.store.issueTokens(user)
        runBlocking {
            // What a login stores: the user id (under setPassword), then the tokens.
            app.stateDataSource.setPassword(user.get("userId").asString)
            app.stateDataSource.saveSession(tokens.get("jwtToken").asString, tokens.get("refreshToken").asString)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        until("the bottom bar") { bottomNav.menu.findItem(R.id.action_profile) != null }
        bottomNav.selectedItemId = R.id.action_profile
        until("the profile header") { main.findViewById<TextView>(R.id.tvLicenseNumberExpanded)?.text?.isNotEmpty() == true }
        return main
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theProfileTabShowsNameClubAndLicenceAndListsTheClubs() {
        val main = profileTab("chloe@club.test")
        assertEquals("Chloé", main.text(R.id.tvFirstNameExpanded))
        assertEquals("Bernard", main.text(R.id.tvLastNameExpanded))
        assertEquals("100203", main.text(R.id.tvLicenseNumberExpanded))
        assertEquals("+1", main.text(R.id.tvClubsBubble))

        main.findViewById<TextView>(R.id.tvClubsBubble).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val clubs = dialog.findViewById<TextView>(android.R.id.message)!!.text.split("\n").toSet()
        assertEquals(setOf("Cercle d'escrime de Lyon", "Cercle d'escrime de Vienne"), clubs)
        assertTrue(main.text(R.id.tvClubExpanded) in clubs)
    }

    @Test
    fun anEditedPhoneIsSavedAndShownAndAnInvalidOneShowsItsError() {
        val main = profileTab("alice@club.test")
        val fab = main.findViewById<View>(R.id.fabEdit)
        until("the personal page") { main.findViewById<View>(R.id.tvMobileNumber) != null }

        fab.performClick()
        until("the edit form") { main.findViewById<View>(R.id.tiMobilePhone).visibility == View.VISIBLE }
        main.findViewById<TextInputEditText>(R.id.etMobilePhone).setText("06 11 22 33 44")
        fab.performClick()
        until("the saved number") { main.findViewById<FloatingTextView>(R.id.tvMobileNumber).text == "06 11 22 33 44" }
        assertEquals(View.GONE, main.findViewById<View>(R.id.tiMobilePhone).visibility)
        assertEquals("06 11 22 33 44", server!!.store.user("u-alice")!!.getAsJsonObject("profile").get("mobileTel").asString)

        fab.performClick()
        main.findViewById<TextInputEditText>(R.id.etMobilePhone).setText("06-ab")
        fab.performClick()
        val input = main.findViewById<TextInputLayout>(R.id.tiMobilePhone)
        until("the phone error") { input.error != null }
        assertEquals(main.getString(R.string.profile_infos_general_edit_invalid, main.getString(R.string.phone_number_mobile)), input.error)
        assertEquals("06 11 22 33 44", server!!.store.user("u-alice")!!.getAsJsonObject("profile").get("mobileTel").asString)
    }

    @Test
    fun theSettingsPageOpensAboutAndWritesToSupport() {
        val main = profileTab("alice@club.test")
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        until("the settings page") { main.findViewById<View>(R.id.btnAbout) != null }

        main.findViewById<View>(R.id.btnAbout).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.findViewById<View>(R.id.btnContactSupport).performClick()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf(main.getString(R.string.contact_support_mail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
