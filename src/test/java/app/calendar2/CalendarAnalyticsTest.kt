/*
 * Robolectric tests of the calendar's getAnalyticsLabelRes and performAction, using a fixed
 * profile and a game event whose analytics are analyzed but unpaid. The label test walks through
 * four combinations of payment, analysis and offered actions. The action test runs each
 * redirection action against a bare activity and reads the intent that the action started.
 */
package app.calendar2

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsConfig
import app.api.model.RequestStatus
import app.api.model.UserProfileOutput
import app.calendar.CalendarEvent
import app.calendar.Profile
import app.model.AnalyticsRedirectionAction
import app.model.enums.AttendanceStatus
import app.model.enums.EventType
import app.model.enums.UserRole
import com.ixvelor.mycoachescrime.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An event's analytics button: its label by state and config, and the action each config entry runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarAnalyticsTest {
    private val profile = Profile(
        "u-alice", UserProfileOutput("Alice", "Martin", "fr-FR", "alice@club.test", "alice@club.test", null),
        null, emptyMap(), emptySet(), emptyList(), emptyMap(), emptySet()
    )
    private val event = CalendarEvent(
        "e-game-2", "u-alice", "Tournoi", null, null, Calendar.getInstance(), Calendar.getInstance(), EventType.GAME,
        AttendanceStatus.OK, RequestStatus.CONFIRMED, null, null, CalendarEvent.Team("t-sabre", "Sabre U20"), null,
        CalendarEvent.Analytics(paid = false, analyzed = true, playerUrl = "http://127.0.0.1:18080/pages/analytics/e-game-2"),
        null, emptyList(), UserRole.PLAYER, null, null, null
    )

    /**
     * Builds one config action per argument. BUY gets a link with no scheme; every other action
     * gets the same phone-like value, which the EMAIL case then sees as its recipient.
     */
    private fun config(vararg actions: AnalyticsRedirectionAction) =
        AnalyticsConfig(actions.map { AnalyticsConfig.Action(it, if (it == AnalyticsRedirectionAction.BUY) "shop.test/analytics" else "+33478123456") })

    @Test
    fun labelFollowsPaymentAnalysisAndTheOnlyBuyOffer() {
        val analytics = event.analytics!!
        // When the analytics are paid, the see label wins even with an empty config.
        assertEquals(R.string.event_see_analytics, getAnalyticsLabelRes(analytics.copy(paid = true), config()))
        // Unpaid but analyzed, with BUY as the only offer, gives the buy label.
        assertEquals(R.string.event_buy_analytics, getAnalyticsLabelRes(analytics, config(AnalyticsRedirectionAction.BUY)))
        // Once another action stands beside BUY, the label turns to unlock.
        assertEquals(R.string.event_unlock_analytics, getAnalyticsLabelRes(analytics, config(AnalyticsRedirectionAction.CALL, AnalyticsRedirectionAction.BUY)))
        // When the event is not analyzed and there is no config at all, the ask label is used.
        assertEquals(R.string.event_ask_analytics, getAnalyticsLabelRes(analytics.copy(analyzed = false), null))
    }

    @Test
    fun actionsOpenTheDialerTheMailAndTheShopPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each call takes the next started intent off the activity's shadow, so each check reads
        // the intent that the action just started.
        val started = { shadowOf(activity).nextStartedActivity }

        performAction(activity, config(AnalyticsRedirectionAction.CALL).actions.single(), event, profile)
        started().let {
            // CALL opens the dialer instead of placing the call, with the value as a tel: URI.
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:+33478123456", it.data.toString())
        }

        performAction(activity, config(AnalyticsRedirectionAction.EMAIL).actions.single(), event, profile)
        started().let {
            // EMAIL sends a SENDTO intent whose recipients are exactly the single config value.
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals(listOf("+33478123456"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            // The body names the player and the event
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.contains("e-game-2"))
        }

        // A link without a scheme is completed before it is opened
        performAction(activity, config(AnalyticsRedirectionAction.BUY).actions.single(), event, profile)
        started().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("http://shop.test/analytics", it.data.toString())
        }
    }
}
