/*
 * Robolectric test of ConvocationFilterFragment shown as a sheet inside a small host activity. The
 * sheet's arguments carry two PlayerFilters: the current ones, which set the chips, and the base
 * ones, which reset restores. The host both injects the sheet and receives what validate sends
 * through the FiltersBottomDialogFragment listener. The test reads the chips' checked states after
 * each click and lets the main looper run pending work between steps.
 */
package convocation

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.api.model.SportType
import app.calendar.Profile
import app.calendar.callbacks.FiltersBottomDialogFragment
import app.injection.HasInjector
import app.sport.SportResources
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.ixvelor.mycoachescrime.R
import dagger.android.AndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The players' team filters sheet: validate hands back the chips as set, reset puts the base filters back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvocationFilterFragmentTest {

    class Host : AppCompatActivity(), HasInjector, FiltersBottomDialogFragment.Listener<PlayerFilters> {
        var received: PlayerFilters? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the sheet's views inflate with the app
            // theme.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        /**
         * Runs for the sheet's injection; the cast means only a ConvocationFilterFragment can be
         * injected through this host.
         */
        override fun androidInjector() = AndroidInjector<Any> {
            (it as ConvocationFilterFragment).sportStringResolver = SportResources(app.model.enums.SportType.ESCRIME, this, false)
        }

        override fun onFiltersChanged(filters: PlayerFilters) {
            // Stays null until the sheet sends filters, which the check after reset relies on.
            received = filters
        }
    }

    /**
     * Runs the main looper's queued tasks so the fragment transaction and click handlers finish
     * before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The id doubles as the team's name.
     */
    private fun team(id: String) = Profile.Team(id, id, true, SportType.ESCRIME, 180, null, null, "", null, null, emptySet())

    @Test
    fun validateSendsTheChipsAndResetRestoresTheBaseTeams() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val sabre = team("t-sabre")
        val fleuret = team("t-fleuret")
        // linkedMapOf keeps insertion order, so chip 0 is the sabre team and chip 1 the fleuret
        // team.
        val base = PlayerFilters(linkedMapOf(sabre to true, fleuret to false))
        val sheet = ConvocationFilterFragment()
        sheet.arguments = sheet.createArguments(PlayerFilters(linkedMapOf(sabre to true, fleuret to true)), base)
        sheet.show(host.supportFragmentManager, null)
        idle()

        // A lambda, so each call reads the group again: reset redraws the chips, and references
        // taken before it would be stale.
        val chips = { sheet.requireView().findViewById<ChipGroup>(R.id.cgFilterPlayersTeams).let { g -> (0 until g.childCount).map { g.getChildAt(it) as Chip } } }
        assertEquals(listOf(true, true), chips().map { it.isChecked })
        // reset redraws the chips from the base filters and sends nothing
        sheet.requireView().findViewById<android.view.View>(R.id.buttonFiltersReset).performClick()
        idle()
        assertEquals(listOf(true, false), chips().map { it.isChecked })
        assertEquals(null, host.received)

        chips()[0].performClick()
        // Each click toggles a chip: sabre goes from true to false and fleuret from false to true,
        // which gives the expected map.
        chips()[1].performClick()
        sheet.requireView().findViewById<android.view.View>(R.id.buttonFiltersValidate).performClick()
        idle()
        assertEquals(mapOf(sabre to false, fleuret to true), host.received?.teams)
        // Validate also dismisses the sheet.
        assertFalse(sheet.isAdded)
        // the base filters given to the sheet are untouched
        assertTrue(base.teams[sabre] == true)
    }
}
