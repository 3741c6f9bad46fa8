package app.viewmodel

import app.login2.formatMinute
import java.util.Calendar

/** Second half of an event hour label: appends the two-digit minutes and returns the label ("18h05"). */
object DateTextFormatter {
    fun appendMinutes(calendar: Calendar, builder: StringBuilder): String =
        builder.append(calendar.formatMinute()).toString()
}
