package app.viewmodel

import app.login2.formatHour
import java.util.Calendar

/** First half of an event hour label: the two-digit hour and its separator ("18h"). */
object DateTextBuilder {
    fun appendHours(calendar: Calendar, builder: StringBuilder, separator: Char): StringBuilder =
        builder.append(calendar.formatHour()).append(separator)
}
