package eventdetail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarAdapter2
import calendar.CalendarFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.mycoachpratiquant.MainActivity
import com.ixvelor.mycoachpratiquant.PratiquantApp
import com.ixvelor.mycoachpratiquant.storeSession
import com.ixvelor.sdk.calendar.eventdetail.EventDetailActivity
import java.time.Duration
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import restserver.RestServer

/** What the event-detail job tests share: a signed-in calendar tab, a card's detail screen, waits and view texts. */
abstract class EventDetailTestBase {
    protected val app get() = RuntimeEnvironment.getApplication() as PratiquantApp
    protected var server: RestServer? = null

    @After
    fun stop() {
        runBlocking { app.stateDataSource.clearSession() }
        server?.stop()
    }

    protected fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Frames are due on the looper's clock: it moves on with the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    protected fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun rows(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it) }

    /** The calendar tab of the main screen, for a user whose session a login stored. */
    protected fun calendarOf(login: String): MainActivity {
        val started = RestServer.start().also { server = it }
        storeSession(app, started, login)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        // The main screen opens its first tab once its menu is set: the calendar tab is picked after.
        until("the first tab") {
            main.supportFragmentManager.executePendingTransactions()
            main.supportFragmentManager.fragments.any { it.id == R.id.bottomBarContainer }
        }
        if (bottomNav.selectedItemId != R.id.action_calendar) bottomNav.selectedItemId = R.id.action_calendar
        return main
    }

    /** The event list of the calendar tab on show. */
    protected fun events(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>()
        .firstOrNull { it.isVisible }?.view?.findViewById<RecyclerView>(R.id.listEvents)

    /** Taps the card of [eventId] and builds the detail screen from the intent the calendar started. */
    protected fun open(main: MainActivity, eventId: String): EventDetailActivity {
        fun position() = (events(main)?.adapter as? CalendarAdapter2)?.items
            ?.indexOfFirst { (it as? CalendarAdapter2.CalendarItem.EventItem)?.event?.id == eventId } ?: -1
        var card: View? = null
        // The list may still change as the season's events arrive: scroll until the card shows.
        until("the card of $eventId") {
            val list = events(main)
            if (list != null && position() >= 0) {
                list.scrollToPosition(position())
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                card = list.findViewHolderForAdapterPosition(position())?.itemView
            }
            card != null
        }
        card!!.findViewById<View>(R.id.cardLayout).performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
    }
}
