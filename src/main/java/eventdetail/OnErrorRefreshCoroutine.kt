package eventdetail

import java.util.Calendar

/**
 * A suspend function for reloading a CalendarEvent after an error.
 */
suspend fun onErrorRefresh(
    viewModel: EventDetailViewModel,
    eventId: String,
    eventDate: Calendar
) = viewModel.calendarEventDataSource.createEvent(eventId, eventDate, true)
