/*
 * Supplies ViewPager2 pages for one event, tied to the EventDetailFragment's lifecycle. The
 * FragmentPage list sets both the tab count and the tab order. Each page's class picks which
 * fragment to create, and that fragment gets the whole event or only its ids through an arguments
 * bundle.
 */
package eventdetail

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.calendar.CalendarEvent
import app.calendar.eventinfos.EventInfosFragment
import calendar.convocation.viewmodel.PlayerConvocationsFragment
import calendar.guests.EventGuestsFragment
import app.exercises.ExercisesFragment
import app.ui.util.FragmentPage
import eventrating.EventRatingFragment
import player.list.PlayerListFragment

internal class EventTabsAdapter(
    fragment: EventDetailFragment,
    private val sports: List<FragmentPage>,
    private val event: CalendarEvent
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = sports.size

    /**
     * The branches run in order and the first match wins. isAssignableFrom is true when the page
     * class equals the listed class or is a supertype of it, so a page declared as Fragment would
     * become EventInfosFragment.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = sports[position]
        return when {
            fragment.fragmentClass.isAssignableFrom(EventInfosFragment::class.java) -> EventInfosFragment()
                .apply {
                    arguments = bundleOf("argevent" to event)
                }
            fragment.fragmentClass.isAssignableFrom(EventRatingFragment::class.java) -> EventRatingFragment()
                .apply {
                    arguments = bundleOf("argevent" to event)
                }
            fragment.fragmentClass.isAssignableFrom(EventGuestsFragment::class.java) -> EventGuestsFragment()
                .apply {
                    arguments = bundleOf("argeventid" to event.id)
                }
            fragment.fragmentClass.isAssignableFrom(ExercisesFragment::class.java) -> ExercisesFragment()
                .apply {
                    arguments = bundleOf("argevent" to event)
                }
            fragment.fragmentClass.isAssignableFrom(PlayerConvocationsFragment::class.java) -> PlayerConvocationsFragment()
                .apply {
                    // Needs the event's team: if team or its id is null, the !! throws
                    // NullPointerException when the tab is created; the player list branch below
                    // needs it the same way.
                    arguments = bundleOf("argtrainingid" to event.id, "argteamid" to event.team?.id!!)
                }
            fragment.fragmentClass.isAssignableFrom(PlayerListFragment::class.java) -> PlayerListFragment()
                .apply {
                    arguments = bundleOf("argeventid" to event.id, "argteamid" to event.team?.id!!)
                }
            else -> error("Cannot put this Frag into a tab")
        }
    }
}
