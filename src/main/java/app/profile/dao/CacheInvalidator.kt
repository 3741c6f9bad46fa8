package app.profile.dao

import app.api.model.RequestStatus
import app.calendar.CalendarEvent
import kotlinx.coroutines.flow.Flow

/**
 * The local store of calendar events (table calendar_events_v2). The invalidate calls drop an
 * event, or every occurrence of a recurrent event, so that the next read goes to the server.
 */
interface CacheInvalidator {
    fun observeEvents(): Flow<List<CalendarEvent>>
    fun observeEvent(id: String): Flow<CalendarEvent?>
    suspend fun getEvent(id: String): CalendarEvent?
    suspend fun saveEvent(event: CalendarEvent)
    suspend fun saveEvents(events: List<CalendarEvent>)
    suspend fun updateScore(id: String, score: Float?)
    suspend fun updateAttendance(id: String, answer: RequestStatus)
    suspend fun invalidate(id: String)
    suspend fun invalidateRecurrent(recurrentEventId: String)

    suspend fun invalidateEvents(id: String) = invalidate(id)

    suspend fun invalidateRecurrentEvents(recurrentEventId: String) = invalidateRecurrent(recurrentEventId)
}
