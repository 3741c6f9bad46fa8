package app.calendar.convocation

/**
 * Keeps the in-memory flag and the stored preference both equal to callUp.
 */
suspend fun TrainingConvocationViewModel.setCallUpPlayersInternal(callUp: Boolean) {
    subModelOf.notificationsEnabled = callUp
    userPreferencesDataSource.setNotificationsEnabled(callUp)
}
