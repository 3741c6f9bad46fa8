/*
 * Turns a date range and a list of events into the flat item list for the calendar adapter,
 * stepping through the range one day at a time. Each week opens with a header labelled by
 * formatRange, and each day's events follow as EventItem rows carrying a display Type looked up by
 * EventType and session id. Today, when it has no events, gets a NoEventItem placeholder.
 */
package calendar

import app.analytics.AnalyticsConfig
import app.api.model.AppEdition
import app.calendar.CalendarEvent
import app.calendar.PlayerMonitoringType
import app.calendar.Profile
import app.calendar.SessionTypes
import app.login2.addDays
import app.login2.compareDay
import app.login2.copy
import app.login2.isAnalyticsEnabled
import calendar.CalendarAdapter2.CalendarItem
import app.model.enums.EventType
import java.util.Calendar

class AdapterItemsBuilder(
    private val dateRange: Pair<Calendar, Calendar>,
    private val events: List<CalendarEvent>,
    private val formatter: DateRangeFormatter,
    private val sessions: SessionTypes?,
    private val monitorings: List<PlayerMonitoringType?>?,
    private val playerSessions: SessionTypes?,
    private val settings: Profile,
    private val theme: AnalyticsConfig?,
) {

    /**
     * Sorts by startDate ascending; sortedWith is stable, so events that start together keep their
     * input order.
     */
    class EventDateComparator : Comparator<CalendarEvent> {
        override fun compare(left: CalendarEvent, right: CalendarEvent): Int {
            return compareValues(
                left.startDate,
                right.startDate,
            )
        }
    }

    fun build(): List<CalendarItem> {
        val items = mutableListOf<CalendarItem>()
        var date = dateRange.first
        val end = dateRange.second
        val sortedEvents = events.sortedWith(EventDateComparator())
        val today = formatter.clock.getCalendar()
        val firstDayOfWeekPreference = Calendar.getInstance().getFirstDayOfWeek()

        // When the range starts mid-week, this adds the header for the week containing the start
        // date, since the loop below only emits headers on the week-start day.
        if (date.get(Calendar.DAY_OF_WEEK) != firstDayOfWeekPreference) {
            val firstDays = date.copy()
            firstDays.set(Calendar.DAY_OF_WEEK, firstDays.firstDayOfWeek)
            val text = formatter.formatRange(firstDays)
            items += CalendarItem.HeaderItem(text, firstDays)
        }

        // Maps each type id to its icon and label; on duplicate ids associateBy keeps the last
        // entry.
        val sessionTypes = sessions?.types.orEmpty().associateBy(
            { it.id },
            { CalendarItem.EventItem.Type(it.svg, it.name) }
        )
        val playerMonitoringTypes = monitorings.orEmpty().filterNotNull().associateBy(
            { it.id },
            { CalendarItem.EventItem.Type(it.svg, it.label) }
        )
        val playerSessionTypesPro = playerSessions?.types.orEmpty().associateBy(
            { it.id },
            { CalendarItem.EventItem.Type(it.svg, it.name) }
        )

        while (date.compareDay(end) != 1) {
            if (date.get(Calendar.DAY_OF_WEEK) == firstDayOfWeekPreference) {
                val text = formatter.formatRange(date)
                items += CalendarItem.HeaderItem(text, date)
            }

            val day = sortedEvents.filter { it.startDate.compareDay(date) == 0 }
            val dayAdapterItems = day.map { model ->
                val eventType = when (model.type) {
                    EventType.TRAINING_SESSION -> sessionTypes[model.sessionType]
                    EventType.PLAYER_MONITORING -> playerMonitoringTypes[model.sessionType]
                    EventType.PLAYER_SESSION -> playerSessionTypesPro[model.sessionType]
                    else -> null
                }
                val lastEvent = model == day.last()
                // Needs the PRO tier and a team id that isAnalyticsEnabled accepts; an event with
                // no team gives false.
                val monitoringEnabled =
                    formatter.tier == AppEdition.PRO && model.team?.id?.let { settings.isAnalyticsEnabled(it) } == true
                val editEnabled = model.type == EventType.PLAYER_SESSION &&
                    model.playerData?.let { settings.player?.id == it.id } == true
                CalendarItem.EventItem(model, eventType, lastEvent, monitoringEnabled, theme, editEnabled)
            }

            if (date.compareDay(today) == 0 && day.isEmpty()) {
                items += CalendarItem.NoEventItem
            }
            items += dayAdapterItems

            // Advanced on a copy rather than in place because date is the same reference held by
            // the HeaderItem above and, on the first pass, by dateRange.first.
            date = date.copy()
            date.addDays(1)
        }
        return items
    }
}
