/*
 * Builds CalendarFilterPopupWindow in a bare host activity and shows it with filters where every
 * type, every team and "others" are ticked. It lays out the popup's content by hand and unticks
 * one type, one team and the "others" row, then validates. It checks that the Filters passed in
 * stay untouched, and that the callback receives a Filters with those choices off only on
 * validate, after which the popup closes.
 */
package com.ixvelor.sdk.calendar.calendar.filters

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.model.SportType
import app.api.model.UserRole
import app.calendar.Profile
import app.model.enums.EventType
import app.sport.SportResources
import app.ui.listeners2.Filters
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The calendar filter popup: event types, teams by club and "others", applied only on validate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarFilterPopupWindowTest {

    /**
     * A minimal activity: the app theme is set before super.onCreate so the popup's Material
     * widgets inflate, and an empty FrameLayout serves as the content the popup anchors to.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }

    /**
     * Every team gets club id "c-lyon", the same id as the club built below, so the teams are
     * grouped under that club; the other arguments are fixed values.
     */
    private fun team(id: String, name: String) =
        Profile.Team(id, name, false, SportType.ESCRIME, 180, "c-lyon", null, "Régional", null, null, setOf(UserRole.PLAYER))

    /**
     * The popup has no real window under test, so its content is measured and laid out by hand:
     * exactly 1080 px wide and at most 4000 px tall. Without this the RecyclerViews create no
     * children, and getChildAt returns null.
     */
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    @Test
    fun uncheckedTypesAndTeamsReachTheListOnlyOnValidate() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val club = Profile.Club("c-lyon", "Cercle d'escrime de Lyon", false, "s-2627", null)
        // The types come in a linkedMapOf so their order is kept, which puts GAME at child 1; the
        // team list and the final true start with everything ticked.
        val shown = Filters(
            linkedMapOf(EventType.TRAINING_SESSION to true, EventType.GAME to true),
            mapOf(club to listOf(Filters.Team(team("t-sabre", "Sabre U20"), true), Filters.Team(team("t-epee", "Épée Seniors"), true))),
            true,
        )
        // Stays null until validate hands over the result.
        var applied: Filters? = null
        val popup = CalendarFilterPopupWindow(host, host.findViewById(android.R.id.content),
            SportResources(app.model.enums.SportType.ESCRIME, host, true), { applied = it }, {})
        popup.showPopup(shown)
        // Runs the popup's posted work before the manual layout.
        shadowOf(Looper.getMainLooper()).idle()
        popup.contentView.layOut()

        // Child 1 is GAME, by the map's insertion order; clicking it unticks the type.
        val types = popup.contentView.findViewById<RecyclerView>(R.id.recyclerViewFilterEventTypes)
        (types.getChildAt(1) as CheckBox).performClick()
        val clubs = popup.contentView.findViewById<RecyclerView>(R.id.recyclerViewFilterClubs)
        // Teams of a club by name, then the "others" row in a group of its own
        val clubTeams = (clubs.getChildAt(0) as ViewGroup).getChildAt(1) as RecyclerView
        // Team rows keep the order given, so child 1 is "t-epee", which the next click unticks.
        assertEquals("Sabre U20", (clubTeams.getChildAt(0) as CheckBox).text)
        (clubTeams.getChildAt(1) as CheckBox).performClick()
        // The second group holds the "others" row; its first checkbox toggles otherTeam.
        val others = (clubs.getChildAt(1) as ViewGroup).getChildAt(1) as RecyclerView
        (others.getChildAt(0) as CheckBox).performClick()

        // Nothing reaches the list, nor the shown filters, before validate
        assertEquals(null, applied)
        // The edits must not reach the Filters passed to showPopup.
        assertTrue(shown.eventTypes.getValue(EventType.GAME))
        assertTrue(shown.otherTeam)

        popup.contentView.findViewById<MaterialButton>(R.id.buttonValidate).performClick()
        // The !! fails the test if validate did not call the callback.
        val result = applied!!
        assertFalse(result.eventTypes.getValue(EventType.GAME))
        // selectedEventTypes lists only the ticked types, so GAME drops out and TRAINING_SESSION
        // remains.
        assertEquals(listOf(EventType.TRAINING_SESSION), result.selectedEventTypes())
        // Despite its name, selectedTeamNames yields team ids here: only "t-sabre" stays ticked.
        assertEquals(listOf("t-sabre"), result.selectedTeamNames())
        // Closing is only checked after the looper has run, since the dismissal may be posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
    }
}
