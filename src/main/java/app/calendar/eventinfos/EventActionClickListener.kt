package app.calendar.eventinfos

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.calendar.CalendarEvent
import app.calendar2.openAnalytics
import app.ui.util.CrashReporter
import app.ui.util.launchSafe

/**
 * The infos tab's buttons on [event]. Kind 3 opens the event's analytics (the page when paid,
 * else the offer's actions). Kinds 0 and 1 (pre and post questionnaire) and 2 (RPE report) are the
 * calendar card's questionnaire action, whose listener no screen of the app implements, so they do
 * nothing here either.
 */
class EventActionClickListener(
    private val fragment: EventInfosFragment,
    private val event: CalendarEvent,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind != 3) return
        fragment.viewLifecycleOwner.lifecycleScope.launchSafe({ CrashReporter.recordException(it) }) {
            val profile = checkNotNull(fragment.viewModel.profileDataSource.fetchSummary(false))
            fragment.openAnalytics(event, fragment.sportConfig.extendedAnalytics, profile, fragment.tracker)
        }
    }
}
