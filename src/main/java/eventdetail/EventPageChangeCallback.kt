/*
 * Recomputes fabEditState each time a ViewPager2 tab is selected. The event type and the selected
 * tab's fragment class pick an edition page. A coroutine in the view model scope then sets
 * fabEditState to the result of createFabEditData when the team, page and permission checks pass,
 * and to null otherwise.
 */
package eventdetail

import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.calendar.CalendarEvent
import app.model.enums.EventType
import app.api.model.AppEdition
import app.api.model.SessionType
import app.calendar.eventinfos.EventInfosFragment
import app.exercises.ExercisesFragment
import app.ui.util.FragmentPage
import app.ui.util.CrashReporter
import app.ui.util.launchSafe
import calendar.convocation.viewmodel.PlayerConvocationsFragment
import player.list.PlayerListFragment
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity.Page

class EventPageChangeCallback(
    private val fragment: EventDetailFragment,
    private val event: CalendarEvent,
    private val tabs: List<FragmentPage>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val viewModel = with(fragment) { viewModel }
        val fragmentClass = tabs[position].fragmentClass
        // Edition page matching the selected tab, or null when the tab has none
        val editionType = when (event.type) {
            // isAssignableFrom is true when the tab's class is the named class or a supertype of
            // it. For example, an ExercisesFragment tab on a training session gives
            // Page.EXERCISES, and any unmatched tab gives null.
            EventType.TRAINING_SESSION -> when {
                fragmentClass.isAssignableFrom(EventInfosFragment::class.java) -> Page.INFOS
                fragmentClass.isAssignableFrom(PlayerConvocationsFragment::class.java) -> Page.CONVOCATIONS
                fragmentClass.isAssignableFrom(ExercisesFragment::class.java) -> Page.EXERCISES
                else -> null
            }
            EventType.PLAYER_MONITORING -> when {
                fragmentClass.isAssignableFrom(EventInfosFragment::class.java) -> Page.INFOS
                fragmentClass.isAssignableFrom(PlayerListFragment::class.java) -> Page.CONVOCATIONS
                else -> null
            }
            EventType.PLAYER_SESSION ->
                if (fragmentClass.isAssignableFrom(EventInfosFragment::class.java)) Page.INFOS else null
            else -> null
        }
        viewModel.viewModelScope.launchSafe(CrashReporter::recordException) {
            val teamId = with(event) { team?.id }
            // With no team id or no edition page there is nothing to edit. The state is cleared
            // here so that a value from the previous tab doesn't stay.
            if (teamId == null || editionType == null) {
                viewModel.fabEditState.value = null
                return@launchSafe
            }
            val eventId = event.id
            when (event.type) {
                EventType.TRAINING_SESSION -> {
                    // Coaches get edit data on any matched page, but Page.EXERCISES also needs
                    // SessionType.EXERCISE in acls. For example, a coach on Page.INFOS without
                    // that acl still gets data.
                    viewModel.fabEditState.value = if (viewModel.isCoach && (editionType != Page.EXERCISES || SessionType.EXERCISE in viewModel.acls)) {
                        viewModel.createFabEditData(eventId, teamId, editionType, EventType.TRAINING_SESSION)
                    } else null
                }
                EventType.PLAYER_SESSION -> {
                    // Player sessions need the PRO product, isSeasonMatch and the PLAYERSESSION
                    // acl. isCoach is not checked here.
                    viewModel.fabEditState.value = if (viewModel.product == AppEdition.PRO && viewModel.isSeasonMatch && SessionType.PLAYERSESSION in viewModel.acls) {
                        viewModel.createFabEditData(eventId, teamId, editionType, EventType.PLAYER_SESSION)
                    } else null
                }
                EventType.PLAYER_MONITORING -> {
                    // Player monitoring needs the PRO product, a coach and the MONITORINGPLAYER
                    // acl.
                    viewModel.fabEditState.value = if (viewModel.product == AppEdition.PRO && viewModel.isCoach && SessionType.MONITORINGPLAYER in viewModel.acls) {
                        viewModel.createFabEditData(eventId, teamId, editionType, EventType.PLAYER_MONITORING)
                    } else null
                }
                else -> viewModel.fabEditState.value = null
            }
        }
    }
}
