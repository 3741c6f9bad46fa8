package app.model

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The booking linked to a training, sent back with the training: its margins before the start and
 * after the end ([duration] minutes from [start]), and its places.
 */
fun LinkedBookingOutput.toTrainingBooking(start: Calendar, duration: Int) = LinkedBookingInput(
    offsetBeforeInMin = TimeUnit.MILLISECONDS.toMinutes(start.timeInMillis - startDate.timeInMillis).toInt(),
    offsetAfterInMin = TimeUnit.MILLISECONDS.toMinutes(endDate.timeInMillis - start.timeInMillis).toInt() - duration,
    locationIds = locationIds
)
