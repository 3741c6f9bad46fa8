/*
 * Passes the loaded event through unchanged as the result step.
 */
package eventdetail

import app.calendar.CalendarEvent

suspend fun initializeResult(data: CalendarEvent): CalendarEvent = data
