/*
 * Stores the calendar season id under a literal key, committing synchronously and returning the
 * success flag.
 */
package app.localstate

class SaveCalendarSeasonIdBody(
    private val repository: StateLocalRepository,
    private val seasonId: String
) {

    fun execute() = repository.prefs.edit()
        .putString("SP_CALENDAR_SEASON_ID", seasonId)
        .commit()
}
