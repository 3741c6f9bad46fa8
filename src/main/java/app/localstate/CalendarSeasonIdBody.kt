/*
 * Reads the stored calendar season id, or null when none is saved.
 */
package app.localstate

class CalendarSeasonIdBody(private val repository: StateLocalRepository) {

    fun execute() = repository.prefs.getString("SP_CALENDAR_SEASON_ID", null)
}
