/*
 * Drives the main screen's calendar tab under Robolectric against a local REST server. It edits
 * the server's stored events and checks the list, and checks the answers and ratings the server
 * stores back. Each test calls calendarTab to store a session, set up the activity, switch to the
 * calendar tab and wait for the season's events. Rows are then read through the adapter's items.
 * row scrolls the list until the row at a position is bound, since RecyclerView only has holders
 * for rows that are laid out. stop tears down the activity, clears the session and stops the
 * server after each test.
 */
package calendar

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarAdapter2.CalendarItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.storeSession
import com.ixvelor.sdk.calendar.analytics.AnalyticsActivity
import com.ixvelor.sdk.calendar.calendar.EventRatingDialog
import java.util.Calendar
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

/** Jobs 12 to 16: the calendar tab of the main screen, signed in as the seed's player alice. */
@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest {
    /**
     * Read on each use, because Robolectric builds a new application for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    /**
     * JUnit makes a new test instance for each test, so each test starts its own server with its
     * own store.
     */
    private val server = RestServer.start()
    /**
     * The controller is built here but set up only in calendarTab, once the session is stored.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val main get() = controller.get()

    @After
    fun stop() {
        // The activity is torn down first, while the server can still answer its pending calls.
        controller.pause().stop().destroy()
        // The store is a singleton that outlives this test's app: the next app must start signed out, not with this session
        runBlocking { app.stateDataSource.clearSession() }
        server.stop()
    }

    /**
     * Polls done, idling the main looper and sleeping 20 ms between tries. It fails with what
     * after 20 seconds.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private val list get() = main.findViewById<RecyclerView>(R.id.listEvents)
    /**
     * The adapter's current list. It is read again on each use because a reload can replace it.
     */
    private val items get() = (list.adapter as CalendarAdapter2).items
    /**
     * Ids of the event rows only. Header rows are filtered out.
     */
    private fun ids() = items.filterIsInstance<CalendarItem.EventItem>().map { it.event.id }.toSet()
    /**
     * The server's stored event with this id. single fails on none or on several. The tests change
     * the server's data by editing these objects.
     */
    private fun event(id: String) = server.store.all("events").map { it.asJsonObject }.single { it.get("id").asString == id }

    private fun calendarTab() {
        // The session goes in before setup so the activity starts signed in.
        storeSession(app, server, "alice@club.test")
        controller.setup()
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        // The main screen opens its first tab once its menu is set (Glide's fragment may come first): the calendar tab is picked after.
        until("the first tab") {
            // Pending transactions are run first so a just-committed tab fragment is counted.
            main.supportFragmentManager.executePendingTransactions()
            main.supportFragmentManager.fragments.any { it.id == R.id.bottomBarContainer }
        }
        bottomNav.selectedItemId = R.id.action_calendar
        // Elvis binds before the comparison, so a missing list or adapter counts as zero items.
        // e-tr-3 must also be listed before the wait ends.
        until("the season's events") { main.findViewById<RecyclerView>(R.id.listEvents)?.adapter?.itemCount ?: 0 > 0 && "e-tr-3" in ids() }
    }

    /**
     * The adapter position of the event's row, or -1 when the event is not listed.
     */
    private fun position(id: String) = items.indexOfFirst { it is CalendarItem.EventItem && it.event.id == id }

    /** The row of the list at [position] (as given again by [at] while the list changes), scrolled into view. */
    private fun row(what: String, at: () -> Int): View {
        var row: View? = null
        until(what) {
            // findViewHolderForAdapterPosition is null for a row that is not laid out. In that
            // case the list is scrolled to the row, and the next idle lays it out.
            row = list.findViewHolderForAdapterPosition(at())?.itemView
            // at is asked again on each try, since the position can move while rows load. A
            // negative position is never scrolled to.
            if (row == null && at() >= 0) list.scrollToPosition(at())
            row != null
        }
        return row!!
    }

    private fun card(id: String) = row("the card of $id") { position(id) }

    /** The text of view [id] in this view, or of this view itself for 0. */
    private fun View.text(id: Int) = (if (id == 0) this else findViewById(id)).let { it as TextView }.text.toString()

    @Test
    fun theSeasonsEventsShowAsCardsUnderTheirWeekHeaders() {
        calendarTab()
        // text(0) reads the title view's own text, which is the season label.
        assertEquals("2026-2027", main.findViewById<View>(R.id.tvTitle).text(0))
        // These two seeded events are not in the list shown for this season.
        assertTrue("e-tr-old" !in ids() && "e-tr-epee" !in ids())
        val card = card("e-tr-3")
        assertEquals("Assauts dirigés", card.text(R.id.tvTitle))
        assertEquals("Sabre U20", card.text(R.id.tvTeamName))
        assertEquals("18h00-19h30", card.text(R.id.tvHour))
        // The nearest header row above the card names the week of its day
        val event = (items[position("e-tr-3")] as CalendarItem.EventItem).event
        // The header position comes from the adapter, and row scrolls that header into view too.
        val header = row("the header") { (list.adapter as CalendarAdapter2).getHeaderPositionForItem(position("e-tr-3")) }
        // The expected prefix is the week label filled with the event's week of the year, as the
        // default locale counts weeks.
        val week = main.getString(R.string.calendar_header_week_number, event.startDate.get(Calendar.WEEK_OF_YEAR))
        assertTrue(header.text(R.id.tvHeader).startsWith(week))
        // The week number and the date range are set apart ("Week 51 - 13 - 19 December")
        assertTrue(Regex("Week \\d+ - \\d.*").matches(header.text(R.id.tvHeader)))
    }

    @Test
    fun refreshFilterAndSeasonSwitchChangeTheList() {
        calendarTab()
        // The tab's first loads are over once the list stays the same for a second
        var shown: List<CalendarItem>? = null
        // Counts consecutive polls that see the same list object. 50 polls at about 20 ms each
        // come to about a second with no new list.
        var unchanged = 0
        until("a settled list") { unchanged = if (items === shown) unchanged + 1 else 0; shown = items; unchanged >= 50 }
        // A label changed on the server shows after the refresh button
        event("e-tr-3").addProperty("label", "Assauts à thème")
        main.findViewById<View>(R.id.ibRefresh).performClick()
        until("the refreshed label") { card("e-tr-3").text(R.id.tvTitle) == "Assauts à thème" }

        // The season switch under the title loads the other season
        main.findViewById<View>(R.id.tvTitle).performClick()
        // The season chooser is a popup window, reached through the application's shadow as its
        // latest popup.
        val seasons = shadowOf(app).latestPopupWindow.contentView
        val radios = seasons.findViewById<RadioGroup>(R.id.radioGroup)
        (0 until radios.childCount).map { radios.getChildAt(it) as RadioButton }.single { it.text == "2025-2026" }.performClick()
        seasons.findViewById<View>(R.id.buttonValidate).performClick()
        // The title must change and the list must follow: e-tr-old is listed and e-tr-3 is gone.
        until("the other season") { main.findViewById<View>(R.id.tvTitle).text(0) == "2025-2026" && "e-tr-old" in ids() && "e-tr-3" !in ids() }

        // Unchecking trainings in the filter popup leaves them out, and the choice is saved
        main.findViewById<View>(R.id.ibFilter).performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        val types = popup.findViewById<RecyclerView>(R.id.recyclerViewFilterEventTypes)
        // The filter rows are bound after the popup shows, so the test waits before reading the
        // checkboxes.
        until("the filter rows") { types.childCount > 0 }
        (0 until types.childCount).map { types.getChildAt(it) as CheckBox }
            .single { it.text == main.getString(R.string.calendar_event_type_training) }.performClick()
        popup.findViewById<View>(R.id.buttonValidate).performClick()
        // The list no longer holds e-tr-old once trainings are unchecked.
        until("the list without trainings") { "e-tr-old" !in ids() }
        until("the saved filters") {
            // The filters are saved on the server in the user's preferences. Their eventTypes
            // array must no longer hold training.
            server.store.user("u-alice")!!.getAsJsonObject("preferences").getAsJsonObject("mobile.pratiquant.calendar.filters")
                .getAsJsonArray("eventTypes").none { it.asString == "training" }
        }
    }

    /** Whether the card's present and absent buttons show as chosen (selected, not loading). */
    private fun answers(id: String) = listOf(R.id.btnPresent, R.id.btnAbsent).map { card(id).findViewById<View>(it) }
        .map { it.findViewById<View>(R.id.btn).isSelected && it.findViewById<View>(R.id.pb).visibility == View.GONE }

    @Test
    fun presentThenAbsentOnACardAreStoredByTheServer() {
        calendarTab()
        val convocations = event("e-tr-3").getAsJsonObject("convocations")
        // Both buttons start unchosen.
        assertEquals(listOf(false, false), answers("e-tr-3"))
        card("e-tr-3").findViewById<View>(R.id.btnPresent).findViewById<View>(R.id.btn).performClick()
        // The convocations are keyed by participant id. Present is stored as CONFIRMED, and
        // absent, below, as DENIED.
        until("the stored present answer") { convocations.get("p-alice").asString == "CONFIRMED" }
        // A button reads as chosen only once its spinner is gone, so this is a separate wait after
        // the server check.
        until("the chosen present button") { answers("e-tr-3") == listOf(true, false) }
        card("e-tr-3").findViewById<View>(R.id.btnAbsent).findViewById<View>(R.id.btn).performClick()
        until("the stored absent answer") { convocations.get("p-alice").asString == "DENIED" }
        until("the chosen absent button") { answers("e-tr-3") == listOf(false, true) }
    }

    @Test
    fun anAnswerTheServerRefusesShowsTheErrorAndLeavesTheButtonsAsTheyWere() {
        calendarTab()
        // Removing the event on the server makes the answer fail while the card stays in the list.
        server.store.all("events").remove(event("e-tr-3"))
        card("e-tr-3").findViewById<View>(R.id.btnPresent).findViewById<View>(R.id.btn).performClick()
        until("the error message") {
            main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == main.getString(R.string.error_general)
        }
        // After the failure, neither button is chosen and no spinner shows.
        until("the idle buttons") { answers("e-tr-3") == listOf(false, false) }
        // The button stays clickable, so the answer can be given again.
        assertTrue(card("e-tr-3").findViewById<View>(R.id.btnPresent).findViewById<View>(R.id.btn).isClickable)
    }

    /** Job 15. */
    @Test
    fun starsGivenToAPastTrainingAreStoredByTheServer() {
        calendarTab()
        // The visible calendar fragment. single fails if none or several are visible.
        val calendar = main.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().single { it.isVisible }
        // This edition hides the card's rate button: the test makes the call its listener makes.
        calendar.onEventEdited((items[position("e-tr-2")] as CalendarItem.EventItem).event)
        // The rating dialog is a child fragment of the calendar fragment, found by its tag once it
        // is shown.
        until("the rating dialog") { calendar.childFragmentManager.findFragmentByTag(CalendarFragment.DIALOG_RATING_TAG) != null }
        val dialog = (calendar.childFragmentManager.findFragmentByTag(CalendarFragment.DIALOG_RATING_TAG) as EventRatingDialog).requireDialog()
        // Four stars are set directly on the bar. The server stores them as 4.0 under ratings,
        // keyed by participant id.
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        dialog.findViewById<View>(R.id.btnSend).performClick()
        until("the stored rating") { event("e-tr-2").getAsJsonObject("ratings").get("p-alice")?.asDouble == 4.0 }
        until("the success message") {
            main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == main.getString(R.string.calendar_rating_success)
        }
        // The dialog is dismissed after a successful send.
        until("the dialog closed") { !dialog.isShowing }
    }

    /** Job 16. */
    @Test
    fun analyticsOfAPastTrainingListTheServersOptionsOrOpenItsPageOncePaid() {
        calendarTab()
        val calendar = main.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().single { it.isVisible }
        // A lambda, not a value, so each use reads the current item after the adapter's list
        // changes.
        val item = { items[position("e-tr-1")] as CalendarItem.EventItem }
        // The analytics options arrive after the list, so the test waits for a non-empty action
        // list.
        until("the server's options") { item().analyticsConfig?.actions?.isNotEmpty() == true }
        // This edition hides the card's analytics button: the test makes the call its listener makes.
        calendar.onAnalyticsClicked(item().event, item().analyticsConfig!!)
        // Unpaid analytics open a choice dialog. Its rows must be the call label and then the buy
        // label.
        val options = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        assertEquals(listOf(R.string.analytics_dialog_call, R.string.analytics_dialog_buy).map { main.getString(it) },
            (0 until options.count).map { options.getItem(it).toString() })

        // A copy of the event marked as paid makes onAnalyticsClicked open the analytics page
        // instead of the choice dialog.
        val paid = item().event.copy(analytics = item().event.analytics!!.copy(paid = true))
        calendar.onAnalyticsClicked(paid, item().analyticsConfig!!)
        val page = shadowOf(main).nextStartedActivity
        assertEquals(AnalyticsActivity::class.java.name, page.component!!.className)
        val analytics = Robolectric.buildActivity(AnalyticsActivity::class.java, page).setup().get()
        // The page's web view loads the event's playerUrl.
        assertEquals(paid.analytics!!.playerUrl, shadowOf(analytics.findViewById<WebView>(R.id.wvAnalytics)).lastLoadedUrl)
    }
}
