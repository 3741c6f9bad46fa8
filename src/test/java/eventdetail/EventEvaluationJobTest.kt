package eventdetail

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.ixvelor.mycoachescrime.R
import eventrating.EventRatingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
class EventEvaluationJobTest : EventDetailTestBase() {
    @Test
    fun aPlayerAnswersTheQuestionnaireOfAPastTrainingAndItsTabTurnsAnswered() {
        val detail = open(calendarOf("alice@club.test"), "e-tr-1")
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
        val answers = { server!!.store.all("events").byId("e-tr-1")!!.map("answers").list("p-alice").objects() }
        until("the stored answers") { answers().isNotEmpty() }
        assertEquals(listOf("a-rpe-10" to null, "a-comment" to "Bonne séance"), answers().map { it.str("id") to it.str("text") })
        until("the answered state") { texts(tab.requireView()).contains(detail.getString(R.string.calendar_event_detail_rating_answered)) }
        assertTrue(!questions.isShown)
    }
}
