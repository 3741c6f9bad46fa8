/*
 * Stores the given media center's id as the user's time-zone preference.
 */
package home

import app.calendar.Profile.MediaCenter

internal suspend fun HomeViewModel.switchMediaCenter(mediaCenter: MediaCenter) {
    userPrefDataSource.setTimeZone(mediaCenter.id)
}
