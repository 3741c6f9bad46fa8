/*
 * Abstracts how a java.util.Calendar is obtained, so callers can supply their own.
 */
package app.calendar2

import java.util.Calendar

interface CalendarProvider {
    fun getCalendar(): Calendar
}
