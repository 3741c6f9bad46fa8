package eventdetail

import app.calendar.CalendarEvent
import app.model.enums.EventType

/**
 * A suspend function for deleting a recurrent [CalendarEvent].
 */
suspend fun deleteRecurrentEvent(
    viewModel: EventDetailViewModel,
    eventType: EventType,
    eventDetailViewModel: EventDetailViewModel,
    clicked: CalendarEvent.Team,
    trainingId: String
) {
    // If the deletion throws, isDeleting stays true, because the reset below runs only on
    // success. The repository deletes a whole series under markAttendance.
    viewModel.isDeleting.value = true
    eventDetailViewModel.trainingDataSource.markAttendance(clicked.id, trainingId)
    viewModel.run {
        isDeleting.value = false
        deletedEventType.value = eventType to trainingId
    }
}
