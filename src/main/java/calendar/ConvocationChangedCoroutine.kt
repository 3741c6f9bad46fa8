/*
 * Wraps one attendance answer: run sends the convocation and its chosen status to the view model's
 * calendar event data source.
 */
package calendar

import app.api.model.RequestStatus
import app.calendar.CalendarEvent

class ConvocationChangedCoroutine(
    private val calendarViewModel: CalendarViewModel,
    private val convocation: CalendarEvent,
    private val status: RequestStatus
) {

    suspend fun run() {
        with(calendarViewModel) {
            calendarEventDataSource.updateAttendance(convocation, status)
        }
    }
}
