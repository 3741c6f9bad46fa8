package calendar

import app.calendar.CalendarEvent

class EventRateCoroutine(
    private val calendarViewModel: CalendarViewModel,
    private val convocation: CalendarEvent,
    private val rate: Float
) {

    suspend fun run() {
        // The rating is stored under the event's team (rated events are team trainings and games).
        val teamId = checkNotNull(convocation.team).id
        calendarViewModel.calendarEventDataSource.updateScore(teamId, convocation.id, rate)
        calendarViewModel.scoreUpdate.value = null
    }
}
