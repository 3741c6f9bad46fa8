package calendar

import app.calendar.CalendarEvent

class EventRateCoroutine(
    private val calendarViewModel: CalendarViewModel,
    private val convocation: CalendarEvent,
    private val rate: Float
) {

    suspend fun run() {
        val summary = calendarViewModel.profileDataSource.fetchSummary(false)
        // Throws if the summary has no player, and the score is then never sent.
        val playerId = summary.player!!.playerId
        calendarViewModel.calendarEventDataSource.updateScore(playerId, convocation.id, rate)
        calendarViewModel.scoreUpdate.value = null
    }
}
