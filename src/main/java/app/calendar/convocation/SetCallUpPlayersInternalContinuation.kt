/*
 * Stores the call-up flag on the sub-model and mirrors the same value into the notification
 * preference.
 */
package app.calendar.convocation

internal suspend fun TrainingConvocationViewModel.setCallUpPlayersInternal(callUp: Boolean) {
    subModel.callUpPlayers = callUp
    userPreferencesDataSource.setNotificationsEnabled(callUp)
}
