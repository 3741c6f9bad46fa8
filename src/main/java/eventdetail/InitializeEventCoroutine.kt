package eventdetail

import java.util.Calendar

/**
 * A suspend function for loading a CalendarEvent when the view model is initialized.
 */
suspend fun initializeEvent(
    viewModel: EventDetailViewModel,
    trainingId: String,
    eventDate: Calendar
) = viewModel.calendarEventDataSource.createEvent(trainingId, eventDate, false)
