package eventdetail

import app.calendar.CalendarEvent
import app.model.enums.EventType

/**
 * A suspend function for deleting a recurrent [CalendarEvent] through the player monitoring data source.
 */
suspend fun deleteRecurrentEventSecondary(
    viewModel: EventDetailViewModel,
    eventType: EventType,
    eventDetailViewModel: EventDetailViewModel,
    clicked: CalendarEvent.Team,
    trainingId: String
) {
    // The flags go on viewModel and the data source comes from eventDetailViewModel. If
    // the deletion throws, isDeleting stays true. The repository deletes a whole series under
    // addTeamMember.
    viewModel.isDeleting.value = true
    eventDetailViewModel.playerMonitoringDataSource.addTeamMember(clicked.id, trainingId)
    viewModel.run {
        isDeleting.value = false
        deletedEventType.value = eventType to trainingId
    }
}
