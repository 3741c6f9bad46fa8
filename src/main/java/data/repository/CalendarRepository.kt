/*
 * Declares calendar event access. Events are read as flows, either one by id or as a whole list.
 * Creation, score and attendance updates and season submission are suspend calls. A nested
 * listener lets a caller receive single event updates and loaded lists.
 */
package data.repository

import app.api.model.RequestStatus
import app.calendar.CalendarEvent
import app.calendar.Profile
import app.model.enums.TimingPhase
import kotlinx.coroutines.flow.Flow
import java.util.Calendar

interface CalendarRepository {
    fun getEventsFlow(id: String): Flow<CalendarEvent?>
    fun getEventsList(): Flow<List<CalendarEvent>>

    /**
     * The result is nullable, unlike createEventFromTemplate, whose result is not.
     */
    suspend fun createEvent(id: String, filter: Calendar?, submitOnCreate: Boolean): CalendarEvent?
    suspend fun updateScore(id: String, key: String, event: Float?)
    suspend fun updateAttendance(event: CalendarEvent, status: RequestStatus)
    suspend fun createEventFromTemplate(id: String, allowDrafts: Boolean, filter: TimingPhase?): CalendarEvent
    suspend fun submitEvent(season: Profile.Season)
    suspend fun hasEvent(id: Profile.Season): Boolean

    /**
     * Callbacks for one changed event and for a loaded list of events.
     */
    interface CalendarEventListener {
        fun onEventUpdated(event: CalendarEvent)
        fun onEventsLoaded(events: List<CalendarEvent>)
    }
}
