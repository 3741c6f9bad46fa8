/*
 * Re-runs the selection update using the stored time zone, if one exists.
 */
package home

internal suspend fun HomeViewModel.refreshSelection() {
    val timeZoneId = userPrefDataSource.getTimeZone(false)
    if (timeZoneId != null) {
        updateSelection(true, true, timeZoneId)
    }
}
