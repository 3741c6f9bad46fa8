/*
 * Passes the refreshed event through unchanged as the result step.
 */
package eventdetail

import app.calendar.CalendarEvent

suspend fun onErrorRefreshResult(data: CalendarEvent): CalendarEvent = data
