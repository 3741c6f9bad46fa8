package eventdetail

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarAdapter2.CalendarItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.sdk.calendar.eventdetail.EventDetailActivity
import eventrating.EventRatingFragment
import java.time.Duration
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
import restserver.RestServer
import restserver.byId
import restserver.list
import restserver.map
import restserver.objects
import restserver.str

/**
 * Job 18, in a JVM of its own: the event cache outlives a test's app, and the coaches of
 * EventDetailJobsTest would leave their view of the training in it.
 */
@RunWith(RobolectricTestRunner::class)
class EventEvaluationJobTest {
    private val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    private val server = RestServer.start()

    @After
    fun stop() {
        server.stop()
    }

    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it) }

    /** The detail of [eventId] opened from its card on alice's calendar tab. */
    private fun detail(eventId: String): EventDetailActivity {
        val user = server.store.userByName("alice@club.test").single()
        val tokens = server.store.issueTokens(user)
        runBlocking {
            app.stateDataSource.setPassword(user.get("userId").asString)
            app.stateDataSource.saveSession(tokens.get("jwtToken").asString, tokens.get("refreshToken").asString)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until("the first tab") {
            main.supportFragmentManager.executePendingTransactions()
            main.supportFragmentManager.fragments.any { it.id == R.id.bottomBarContainer }
        }
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.action_calendar
        var card: View? = null
        until("the card of $eventId") {
            val list = main.findViewById<RecyclerView>(R.id.listEvents)
            val position = (list?.adapter as? calendar.CalendarAdapter2)?.items
                ?.indexOfFirst { (it as? CalendarItem.EventItem)?.event?.id == eventId } ?: -1
            if (position >= 0) list.scrollToPosition(position)
            card = list?.findViewHolderForAdapterPosition(position)?.itemView
            card != null
        }
        card!!.findViewById<View>(R.id.cardLayout).performClick()
        return Robolectric.buildActivity(EventDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun aPlayerAnswersTheQuestionnaireOfAPastTrainingAndItsTabTurnsAnswered() {
        val detail = detail("e-tr-1")
        val page = detail.supportFragmentManager.fragments.filterIsInstance<EventDetailFragment>().single()
        until("the loaded detail") { page.viewModel.state.value is EventDetailViewModel.EventDetailState.Loaded }
        val event = (page.viewModel.state.value as EventDetailViewModel.EventDetailState.Loaded).event
        // This edition leaves the evaluation tab out of the detail: its fragment is hosted with the arguments the tab gets.
        val tab = EventRatingFragment().apply { arguments = bundleOf("argevent" to event) }
        detail.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val questions = tab.requireView().findViewById<RecyclerView>(R.id.questionsList)
        until("the questions") { texts(questions).containsAll(listOf("Quelle a été la difficulté de la séance ?", "Un commentaire sur la séance ?")) }
        // The slider is dragged to its far end, the hardest answer.
        val slider = rows(questions).first().findViewById<SeekBar>(R.id.slider)
        val time = SystemClock.uptimeMillis()
        val y = slider.height / 2f
        listOf(MotionEvent.ACTION_DOWN to slider.width / 2f, MotionEvent.ACTION_MOVE to slider.width - 1f, MotionEvent.ACTION_UP to slider.width - 1f)
            .forEach { (action, x) -> slider.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0)) }
        rows(questions).last().findViewById<EditText>(R.id.etComment).setText("Bonne séance")
        tab.requireView().findViewById<View>(R.id.btnSendRating).performClick()
        val answers = { server.store.all("events").byId("e-tr-1")!!.map("answers").list("p-alice").objects() }
        until("the stored answers") { answers().isNotEmpty() }
        assertEquals(listOf("a-rpe-10" to null, "a-comment" to "Bonne séance"), answers().map { it.str("id") to it.str("text") })
        until("the answered state") { texts(tab.requireView()).contains(detail.getString(R.string.calendar_event_detail_rating_answered)) }
        assertTrue(!questions.isShown)
    }
}
