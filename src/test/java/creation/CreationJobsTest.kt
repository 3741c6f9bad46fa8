/*
 * Runs the calendar tab's creation wizards end to end against a local RestServer, in the French
 * locale, so the labels match the French strings. calendarTab stores a session for the coach
 * account, opens MainActivity and switches to the calendar. The training test opens its wizard
 * through the add button; the monitoring event and player session wizards are started with a plain
 * intent. Each wizard is filled page by page through its views. The test then checks the event the
 * server stored and the result intent the wizard finished with; only the training's result is also
 * fed back to MainActivity. Every wait goes through until, which idles the main looper.
 */
package creation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.exercises.TaxonomyInputView
import calendar.CalendarAdapter2
import calendar.CalendarAdapter2.CalendarItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.storeSession
import com.ixvelor.sdk.calendar.creation.playersession.PlayerSessionCreationActivity
import com.ixvelor.sdk.calendar.creation.pme.PmeCreationActivity
import com.ixvelor.sdk.calendar.creation.training.TrainingCreationActivity
import com.google.gson.JsonObject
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import restserver.RestServer
import restserver.byId

/**
 * Jobs 20 to 22: the creation wizards of the calendar tab, signed in as the coach bruno (also a player of one team).
 * The add button offers trainings; monitoring events and player sessions are offered in the PRO edition only, so
 * their wizards are started as the calendar starts them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "fr-rFR")
class CreationJobsTest {
    /**
     * Robolectric creates the app from the manifest here, since the config sets only qualifiers;
     * the cast fails if it is another class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    private val server = RestServer.start()
    private lateinit var main: MainActivity

    @After
    fun stop() {
        // Clears the session that storeSession wrote, so it does not carry into the next test.
        runBlocking { app.stateDataSource.clearSession() }
        server.stop()
    }

    /**
     * Polls done for up to 20 seconds, running queued main-looper work and sleeping 20 ms between
     * checks so server calls on other threads can finish; a timeout fails with the name of what
     * was awaited.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun calendarTab() {
        // The session is stored before MainActivity starts, so it opens signed in.
        storeSession(app, server, "bruno@club.test")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        until("the first tab") { main.supportFragmentManager.fragments.isNotEmpty() }
        bottomNav.selectedItemId = R.id.action_calendar
        // ?: binds tighter than >, so a missing list or adapter counts as 0 and the wait goes on.
        until("the season's events") { main.findViewById<RecyclerView>(R.id.listEvents)?.adapter?.itemCount ?: 0 > 0 }
    }

    private val list get() = main.findViewById<RecyclerView>(R.id.listEvents)
    /**
     * Reads the adapter's current items on each call; the identity of the returned list is what
     * openWizard watches.
     */
    private fun items() = (list.adapter as CalendarAdapter2).items
    private fun ids() = items().filterIsInstance<CalendarItem.EventItem>().map { it.event.id }

    /** The add button's menu entry [fab], then the wizard that it starts. */
    private fun <T : Activity> openWizard(fab: Int, wizard: Class<T>): T {
        // The tab's first loads are over once the list stays the same for a second
        var shown: List<CalendarItem>? = null
        var unchanged = 0
        // Counts polls in which items() returns the very same list object (===, not equal
        // content); any new list resets the count. 50 polls of at least 20 ms each make about a
        // second.
        until("a settled list") { unchanged = if (items() === shown) unchanged + 1 else 0; shown = items(); unchanged >= 50 }
        until("the add button") { main.findViewById<View>(R.id.fabAdd).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.fabAdd).performClick()
        // The chosen menu entry must show once the add button is pressed.
        assertEquals(View.VISIBLE, main.findViewById<View>(fab).visibility)
        // Monitoring events and player sessions need the PRO edition: this one offers trainings only
        assertEquals(View.GONE, main.findViewById<View>(R.id.fabPme).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.fabPlayerSession).visibility)
        main.findViewById<View>(fab).performClick()
        // Robolectric records started activities without running them, so the wizard is built from
        // the intent MainActivity started.
        return Robolectric.buildActivity(wizard, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** The wizard's result handed back to the calendar, which then lists the stored event. */
    private fun backToCalendar(wizard: Activity, stored: JsonObject) {
        // Waits for the wizard to call finish, then checks its result code and that resulteventid
        // names the stored event.
        until("the wizard's end") { wizard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
        val result = shadowOf(wizard).resultIntent
        assertEquals(stored.get("id").asString, result.getStringExtra("resulteventid"))
        // Hands the wizard's result to MainActivity as the system would; the calendar must then
        // list the stored id.
        shadowOf(main).receiveResult(wizard.intent, Activity.RESULT_OK, result)
        until("the new event in the calendar") { stored.get("id").asString in ids() }
    }

    /**
     * Takes the store's last event as the new one; the eventType assertion fails if that is not an
     * event of the expected type.
     */
    private fun newEvent(type: String) = server.store.all("events").map { it.asJsonObject }.last().also { assertEquals(type, it.get("eventType").asString) }

    /**
     * Pre-order list of a view and every view below it, used to search dialogs by view type.
     */
    private fun descendants(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Each form input is a compound view whose EditText has the shared id editText.
     */
    private fun Activity.field(id: Int) = findViewById<View>(id).findViewById<EditText>(R.id.editText)

    private fun Activity.pick(spinnerId: Int, label: String) {
        val spinner = findViewById<View>(spinnerId).findViewById<Spinner>(R.id.spinner)
        // Matches the label against each item's rendered view; single() fails if no item or
        // several carry it. The idle lets the selection listeners run.
        spinner.setSelection((0 until spinner.adapter.count).single { (spinner.adapter.getView(it, null, spinner) as TextView).text == label })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTrainingFilledOnItsThreePagesIsStoredAndShownInTheCalendar() {
        calendarTab()
        val wizard = openWizard(R.id.fabTraining, TrainingCreationActivity::class.java)
        // Infos: name and team (the type has its default)
        until("the infos form") { wizard.findViewById<View>(R.id.spinnerTeam)?.visibility == View.VISIBLE }
        wizard.field(R.id.inputName).setText("Contre-attaques")
        wizard.pick(R.id.spinnerTeam, "Sabre U20")
        wizard.next()
        // Convocations: the team's players, Alice checked
        val players = { wizard.findViewById<RecyclerView>(R.id.rvPlayers) }
        // ?: binds tighter than ==, so a missing list counts as 0; the wait ends at the team's two
        // player rows.
        until("the players") { players()?.childCount ?: 0 == 2 }
        (0 until players().childCount).map { players().getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvPlayerName).text == "Martin Alice" }.performClick()
        // With the row clicked, that player is the only one expected in the stored players.
        wizard.next()
        // Exercises: a title searched in the filters, its row put in the cart
        val exercises = { wizard.findViewById<RecyclerView>(R.id.listExercises) }
        // Four exercises are listed before any filter is applied.
        until("the exercises") { exercises()?.childCount ?: 0 == 4 }
        wizard.findViewById<View>(R.id.iwiFilter).findViewById<View>(R.id.icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The filter button's dialog is the latest one shown.
        val filters = ShadowDialog.getLatestDialog()
        // The themes section (the third) lists the sport's themes
        val themes = { descendants(filters.window!!.decorView).filterIsInstance<TaxonomyInputView>()[2].findViewById<View>(R.id.etContent) }
        // Waits until the themes field has a click listener, taken as the sign that its choices
        // are ready.
        until("the themes' choices") { themes().hasOnClickListeners() }
        themes().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val choices = ShadowDialog.getLatestDialog()
        assertTrue(descendants(choices.window!!.decorView).mapNotNull { (it as? TextView)?.text?.toString() }.containsAll(listOf("Fente", "Parade")))
        // Closed without picking, so the title search below runs with no theme chosen.
        choices.dismiss()
        // Longer than the cart's 120-minute choices: opening the cart keeps it
        server.store.all("exercises").byId("ex-parade")!!.getAsJsonObject("base").addProperty("duration", 150)
        filters.findViewById<EditText>(R.id.etSearchTitle).setText("parade")
        filters.findViewById<View>(R.id.buttonFiltersValidate).performClick()
        // The title search leaves a single row, which must be the parade exercise.
        until("the found exercise") { exercises().childCount == 1 && exercises().getChildAt(0).findViewById<TextView>(R.id.tvTitle).text == "Parade-riposte de quarte" }
        // The row's footer icon puts the exercise in the cart, which the badge then counts.
        exercises().getChildAt(0).findViewById<View>(R.id.ivFooter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", wizard.findViewById<TextView>(R.id.badgeCart).text)
        wizard.findViewById<View>(R.id.ivCart).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cart = ShadowDialog.getLatestDialog()
        assertEquals("Parade-riposte de quarte", cart.findViewById<TextView>(R.id.tvName).text)
        // Confirms the cart with the exercise kept in it.
        cart.findViewById<View>(R.id.btnOk).performClick()
        wizard.next()

        // The count reaching 11 is the sign that the save has reached the store.
        until("the stored training") { server.store.all("events").size() == 11 }
        val training = newEvent("training")
        assertEquals("Contre-attaques", training.get("theme").asString)
        assertEquals("t-sabre", training.get("teamId").asString)
        assertEquals(listOf("p-alice"), training.getAsJsonArray("players").map { it.asJsonObject.get("playerId").asString })
        assertEquals(listOf("ex-parade"), training.getAsJsonArray("exercises").map { it.asJsonObject.get("id").asString })
        // The duration set in the store, 150, is saved as is, although it is longer than the
        // cart's 120-minute choices.
        assertEquals(150, training.getAsJsonArray("exercises")[0].asJsonObject.get("duration").asInt)
        backToCalendar(wizard, training)
    }

    /** [wizard] as the calendar's add menu starts it (this edition's menu offers trainings only; see [openWizard]). */
    private fun <T : Activity> startWizard(wizard: Class<T>) = Robolectric.buildActivity(wizard, Intent(main, wizard)).setup().get()

    private fun Activity.next() {
        // performClick runs the listener even on a disabled view, so this check is what proves the
        // page let the user go on.
        assertTrue(findViewById<View>(R.id.btnNext).isEnabled)
        findViewById<View>(R.id.btnNext).performClick()
    }

    @Test
    fun aMonitoringEventWithItsQuestionnaireAndPlayerIsStored() {
        calendarTab()
        val wizard = startWizard(PmeCreationActivity::class.java)
        until("the infos form") { wizard.findViewById<View>(R.id.spinnerTeam)?.visibility == View.VISIBLE }
        wizard.field(R.id.inputName).setText("Bilan de décembre")
        wizard.pick(R.id.spinnerTeam, "Sabre U20")
        // The French type label; it is stored as the type wellness below.
        wizard.pick(R.id.spinnerType, "Suivi de forme")
        // The type's questionnaire is chosen for the team
        assertEquals("Forme de la semaine", (wizard.findViewById<View>(R.id.spinnerQuestionnaire).findViewById<Spinner>(R.id.spinner).selectedView as TextView).text)
        wizard.next()
        val players = { wizard.findViewById<RecyclerView>(R.id.rvPlayers) }
        until("the players") { players()?.childCount ?: 0 == 2 }
        (0 until players().childCount).map { players().getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvPlayerName).text == "Martin Alice" }.performClick()
        wizard.next()

        // No backToCalendar here: MainActivity did not start this wizard, so only the result
        // intent is checked.
        until("the wizard's end") { wizard.isFinishing }
        val pme = newEvent("playermonitoring")
        assertEquals("Bilan de décembre", pme.get("label").asString)
        assertEquals("wellness", pme.get("type").asString)
        assertEquals("q-wellness", pme.get("questionnaireId").asString)
        assertEquals(listOf("p-alice"), pme.getAsJsonArray("playerIds").map { it.asString })
        assertEquals(pme.get("id").asString, shadowOf(wizard).resultIntent.getStringExtra("resulteventid"))
    }

    @Test
    fun aPlayerSessionIsStoredForTheUsersOwnTeam() {
        calendarTab()
        val wizard = startWizard(PlayerSessionCreationActivity::class.java)
        // This wizard's form is awaited on its type spinner.
        until("the infos form") { wizard.findViewById<View>(R.id.spinnerType)?.visibility == View.VISIBLE }
        wizard.field(R.id.inputName).setText("Footing")
        // A single page: the name, then next saves.
        wizard.next()

        until("the wizard's end") { wizard.isFinishing }
        val session = newEvent("playersession")
        assertEquals("Footing", session.get("theme").asString)
        // Neither team nor player is picked, yet the session is stored for the signed-in coach's
        // own team and own player id.
        assertEquals("t-epee", session.get("teamId").asString)
        assertEquals(listOf("p-bruno"), session.getAsJsonArray("playerIds").map { it.asString })
        assertEquals(session.get("id").asString, shadowOf(wizard).resultIntent.getStringExtra("resulteventid"))
    }
}
