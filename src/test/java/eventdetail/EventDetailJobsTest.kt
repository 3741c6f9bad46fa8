/*
 * Drives the event detail screen opened from calendar cards, using the helpers of
 * EventDetailTestBase: the coach's calendar, opening an event by id, polling with until, and
 * reading the texts and rows under a view. tabs and select address tabs by their string resources,
 * not by position. select returns the pager, so that tab's texts can be read from it. The tests
 * cover the tabs of a training and a club event, rating and attendance in the convocation dialog,
 * deleting a series and a single training, and an exercise's favourite, like and full-screen
 * visuals. Every save is checked in the server's store, and deletions are fed back to the calendar
 * as activity results.
 */
package eventdetail

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.enums.AttendanceStatus
import calendar.CalendarAdapter2
import com.google.android.material.tabs.TabLayout
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.sdk.calendar.eventdetail.EventDetailActivity
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenVideoActivity
import com.ixvelor.sdk.calendar.eventdetail.exercises.details.ExerciseDetailsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import restserver.byId
import restserver.list
import restserver.objects
import restserver.str
import restserver.strings

/** Jobs 17, 19, 23 and 24: the event detail opened from a calendar card, its tabs and actions. */
@RunWith(RobolectricTestRunner::class)
class EventDetailJobsTest : EventDetailTestBase() {
    /**
     * Labels of all tabs, in display order.
     */
    private fun EventDetailActivity.tabs() = findViewById<TabLayout>(R.id.tabs).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    private fun EventDetailActivity.select(tab: Int): View {
        val tabs = findViewById<TabLayout>(R.id.tabs)
        // Finds the index by label, so the tabs an event type leaves out do not shift it; a
        // missing label gives -1, and getTabAt(-1)!! throws.
        val index = tabs().indexOf(getString(tab))
        tabs.getTabAt(index)!!.view.performClick()
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        // The pager scrolls after the click; waiting on currentItem keeps later reads on the right
        // page.
        until("page $index") { pager.currentItem == index }
        return pager
    }

    @Test
    fun aCoachOpensATrainingAndAClubEventFromTheirCardsAndTheirTabsShowThem() {
        val main = calendarOf("bruno@club.test")
        val detail = open(main, "e-tr-1")
        until("the loaded detail") { detail.tabs().isNotEmpty() }
        // A training shows exactly these three tabs, in this order.
        assertEquals(listOf(R.string.calendar_event_detail_tab_infos, R.string.calendar_event_detail_tab_convocation,
            R.string.calendar_event_detail_tab_exercises).map { detail.getString(it) }, detail.tabs())
        // The venue text marks the infos page as loaded.
        until("the infos tab") { "Salle Jean-Macé" in texts(detail.window.decorView) }
        val header = texts(detail.findViewById(R.id.layoutHeader))
        // The header holds the event's type and theme.
        assertTrue(header.containsAll(listOf("Technique", "Travail de fente")))
        assertTrue("Sabre U20" in texts(detail.window.decorView))
        val players = detail.select(R.string.calendar_event_detail_tab_convocation)
        until("the convoked players") { texts(players).containsAll(listOf("Martin Alice", "Bernard Chloé")) }
        // Up navigation leads back to the main screen.
        assertEquals(MainActivity::class.java.name, detail.parentActivityIntent.component!!.className)

        val event = open(main, "e-ev-1")
        until("the loaded event") { event.tabs().isNotEmpty() }
        until("the event's infos") { "Bilan de la saison et élection du bureau" in texts(event.window.decorView) }
        val guests = event.select(R.string.calendar_event_detail_tab_guests)
        until("the guests") { "Martin Alice" in texts(guests) }
        // The organiser first, then the invited members, each with their answer.
        val (confirmed, pending) = listOf(R.string.convocation_status_confirmed, R.string.convocation_status_pending).map { event.getString(it) }
        // texts lists the rows in order, so this pins both the order of the people and each
        // answer's place right after its name.
        assertEquals(listOf("Lefèvre Bruno", confirmed, "Martin Alice", pending, "Bernard Chloé", pending), texts(guests))
    }

    /** What a coach opens of training e-tr-1: its players tab, and Martin Alice's page of the rating dialog. */
    private data class RatingPage(val detail: EventDetailActivity, val players: View, val dialog: Dialog, val pager: ViewPager2, val page: View)

    private fun alicesRatingPage(): RatingPage {
        val detail = open(calendarOf("bruno@club.test"), "e-tr-1")
        until("the loaded detail") { detail.tabs().isNotEmpty() }
        val players = detail.select(R.string.calendar_event_detail_tab_convocation)
        until("the convoked players") { "Martin Alice" in texts(players) }
        val list = players.findViewById<RecyclerView>(R.id.rvConvocations)
        /**
         * Clicking a player's row opens the rating dialog on that player's page.
         */
        rows(list).first { "Martin Alice" in texts(it) }.performClick()
        until("the rating dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.vpConvocation) != null }
        val dialog = ShadowDialog.getLatestDialog()
        val pager = dialog.findViewById<ViewPager2>(R.id.vpConvocation)
        until("the player's page") { texts(pager).isNotEmpty() }
        /**
         * The pager's child 0 is ViewPager2's inner RecyclerView; its rows are the pages, and the
         * player's page is found by its text.
         */
        val page = rows(pager.getChildAt(0) as ViewGroup).first { "Martin Alice" in texts(it) }
        return RatingPage(detail, players, dialog, pager, page)
    }

    /**
     * Reads the stored players array of training e-tr-1 afresh on each call; first() throws if the
     * player is absent.
     */
    private fun saved(player: String) = server!!.store.all("events").byId("e-tr-1")!!.list("players").objects().first { it.str("playerId") == player }

    /** Job 23. */
    @Test
    fun aCoachRatesAPlayerAndSetsAttendanceAndDurationInTheConvocationDialog() {
        val (detail, players, dialog, pager, page) = alicesRatingPage()
        page.findViewById<RatingBar>(R.id.baseRatingBar).rating = 4f
        val attendance = page.findViewById<Spinner>(R.id.sAttendance)
        val late = AttendanceStatus.LATE.translate(detail)
        // Picks the attendance item by its translated label rather than by a fixed position.
        attendance.setSelection((0 until attendance.count).first { attendance.getItemAtPosition(it) == late })
        // Position 75 is saved as duration 75 and shown as 75' on the player's row.
        page.findViewById<Spinner>(R.id.sDuration).setSelection(75)
        shadowOf(Looper.getMainLooper()).idle()
        // Next from the last player wraps round to the first; an absence sets no minutes.
        page.findViewById<View>(R.id.btnNext).performClick()
        until("the first player's page") { pager.currentItem == 0 && "Bernard Chloé" in texts(pager) }
        val other = rows(pager.getChildAt(0) as ViewGroup).first { "Bernard Chloé" in texts(it) }
        val absences = other.findViewById<Spinner>(R.id.sAttendance)
        val absent = AttendanceStatus.KO.translate(detail)
        absences.setSelection((0 until absences.count).first { absences.getItemAtPosition(it) == absent })
        shadowOf(Looper.getMainLooper()).idle()
        // A single OK saves the edits on both pages, as the asserts on both players show.
        other.findViewById<View>(R.id.btOk).performClick()
        // The rating is the value waited on; the other fields are read once it has landed.
        until("the saved values") { saved("p-alice").get("ratingStaff")?.asDouble == 4.0 }
        assertEquals(AttendanceStatus.LATE.idAsInt(), saved("p-alice").get("attendance").asInt)
        assertEquals(75, saved("p-alice").get("duration").asInt)
        assertEquals(AttendanceStatus.KO.idAsInt(), saved("p-chloe").get("attendance").asInt)
        assertEquals(0, saved("p-chloe").get("duration").asInt)
        until("the dialog closed") { !dialog.isShowing }
        // Once the dialog closes, the players tab shows the saved minutes.
        until("the player's row") { "75'" in texts(players) }
    }

    /** Job 23: a status changed and changed back on the same card is saved as it was. */
    @Test
    fun aStatusChangedAndChangedBackInTheConvocationDialogIsSavedAsItWas() {
        val (detail, _, _, _, page) = alicesRatingPage()
        val attendance = page.findViewById<Spinner>(R.id.sAttendance)
        // The status preselected on the page, kept by its position.
        val present = attendance.selectedItemPosition
        // Maps the shown label back to its AttendanceStatus; first() throws if no status
        // translates to it.
        val shown = AttendanceStatus.values().first { it.translate(detail) == attendance.getItemAtPosition(present) }
        val absent = AttendanceStatus.KO.translate(detail)
        attendance.setSelection((0 until attendance.count).first { attendance.getItemAtPosition(it) == absent })
        shadowOf(Looper.getMainLooper()).idle()
        attendance.setSelection(present)
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<View>(R.id.btOk).performClick()
        // The absence has set no minutes; the status is the first one again.
        until("the saved values") { saved("p-alice").get("duration") != null }
        assertEquals(shown.idAsInt(), saved("p-alice").get("attendance").asInt)
    }

    /** Job 19. */
    @Test
    fun aCoachDeletesATrainingSeriesThenASingleTrainingAndTheyLeaveTheCalendar() {
        val main = calendarOf("bruno@club.test")
        val detail = open(main, "e-tr-2")
        until("the delete button") { detail.findViewById<View>(R.id.ivDelete).isShown }
        detail.findViewById<View>(R.id.ivDelete).performClick()
        until("the delete dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.radioGroup) != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val choices = dialog.findViewById<RadioGroup>(R.id.radioGroup)!!
        // The second choice; afterwards the store lacks e-tr-2 and e-tr-3 while e-tr-1 stays.
        choices.getChildAt(1).performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("the detail closed") { detail.isFinishing }
        val events = server!!.store.all("events").objects().map { it.str("id") }
        assertTrue("e-tr-1" in events && "e-tr-2" !in events && "e-tr-3" !in events)
        // Feeds the detail's result to MainActivity under the intent it started for a result,
        // after which the calendar must drop the series.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        // A local function, so each call reads the adapter's current items.
        fun ids() = (events(main)!!.adapter as CalendarAdapter2).items
            .mapNotNull { (it as? CalendarAdapter2.CalendarItem.EventItem)?.event?.id }
        until("the series gone from the calendar") { "e-tr-2" !in ids() && "e-tr-3" !in ids() }
        assertTrue("e-tr-1" in ids())

        // A single training: a plain confirmation deletes it alone.
        val single = open(main, "e-tr-epee")
        until("its delete button") { single.findViewById<View>(R.id.ivDelete).isShown }
        single.findViewById<View>(R.id.ivDelete).performClick()
        // getLatestDialog still returns the series dialog until the new one shows, hence the
        // identity and isShowing checks.
        until("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it !== dialog && it.isShowing } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("the training deleted") { single.isFinishing }
        // Only this training's id leaves the store.
        assertTrue(server!!.store.all("events").byId("e-tr-epee") == null)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(single).resultCode, shadowOf(single).resultIntent)
        until("the training gone from the calendar") { "e-tr-epee" !in ids() }
    }

    /** Job 24. */
    @Test
    fun aCoachOpensAnExerciseOfATrainingLikesAndFavouritesItAndViewsItsVisualFullScreen() {
        val detail = open(calendarOf("bruno@club.test"), "e-tr-1")
        until("the loaded detail") { detail.tabs().isNotEmpty() }
        val exercises = detail.select(R.string.calendar_event_detail_tab_exercises)
        // Rows that arrive while the pager still scrolls to the page can leave the list's layout request unanswered
        // (the pager holds requests back while it scrolls): the wait asks again, as the next touch would.
        until("the training's exercises") {
            exercises.findViewById<RecyclerView>(R.id.rvExercises)?.requestLayout()
            texts(exercises).containsAll(listOf("Fente avant sur cible", "Parade-riposte de quarte"))
        }
        val list = exercises.findViewById<RecyclerView>(R.id.rvExercises)
        rows(list).first { "Fente avant sur cible" in texts(it) }.performClick()
        // The exercise activity is built from the intent the detail started.
        val exercise = Robolectric.buildActivity(ExerciseDetailsActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        until("the exercise") { "Allonger la fente" in texts(exercise.window.decorView) }
        // The stored user's lists are read live in the waits below.
        val user = server!!.store.user("u-bruno")!!
        exercise.findViewById<View>(R.id.btFav).performClick()
        // The favourite button adds the exercise id to favorites.
        until("the favourite saved") { "ex-fente" in user.list("favorites").strings() }
        exercise.findViewById<View>(R.id.btLike).performClick()
        // The like button ends with the id absent from likes.
        until("the like withdrawn") { "ex-fente" !in user.list("likes").strings() }
        val visuals = exercise.findViewById<ViewPager2>(R.id.viewPager)
        until("the visual") { (visuals.getChildAt(0) as ViewGroup).childCount > 0 }
        // The first visual's row opens FullscreenImageActivity.
        rows(visuals.getChildAt(0) as ViewGroup).first().performClick()
        assertEquals(FullscreenImageActivity::class.java.name, shadowOf(exercise).nextStartedActivity.component!!.className)
        // Finished, so the next exercise opens from the same list.
        exercise.finish()

        // A video visual plays full screen from its player's button, with the session's token.
        rows(list).first { "Parade-riposte de quarte" in texts(it) }.performClick()
        val video = Robolectric.buildActivity(ExerciseDetailsActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // exoFullscreen appears once the player view for the video visual is built.
        until("the video") { video.findViewById<View>(R.id.exoFullscreen) != null }
        // Counts the exercise does not give show no "null"
        until("the exercise") { "Enchaîner parade et riposte" in texts(video.window.decorView) }
        // Checks every text in the window.
        assertTrue(texts(video.window.decorView).none { "null" in it })
        video.findViewById<View>(R.id.exoFullscreen).performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first one seen is kept in
        // started.
        until("the full screen video") { shadowOf(video).nextStartedActivity?.also { started = it } != null }
        assertEquals(FullscreenVideoActivity::class.java.name, started!!.component!!.className)
        val token = runBlocking { app.stateDataSource.getToken() }
        // The video URL carries the session token as its jwt query parameter.
        assertEquals("http://127.0.0.1:18080/files/parade.mp4?jwt=$token", started!!.getStringExtra("argvideourl"))
    }
}
