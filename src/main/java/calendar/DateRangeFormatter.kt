/*
 * Formats the seven-day span from the given day through six days later as a "start - end" label
 * with capitalized long month names.
 */
package calendar

import app.api.model.AppEdition
import app.calendar2.CalendarProvider
import app.login2.addDays
import app.login2.copy
import app.login2.getDayOfMonth
import app.login2.getLongMonthName
import app.login2.getMonth
import app.login2.getYear
import java.util.Calendar

class DateRangeFormatter(val clock: CalendarProvider, val tier: AppEdition) {
	fun formatRange(calendar: Calendar): String {
		var startFormat: String
		var endFormat: String
		val lastDate = calendar.copy().apply { addDays(6) }
		// Both ends in one month: the month is written once, after the end day, e.g. days 3 and 9
		// give "3 - 9 Month".
		if (calendar.getMonth() == lastDate.getMonth()) {
			startFormat = "${calendar.getDayOfMonth()}"
			endFormat = "${lastDate.getDayOfMonth()} ${calendar.getLongMonthName().capitalize()}"
			if (lastDate.getYear() != calendar.getYear()) {
				endFormat += " ${lastDate.getYear()}"
			}
		} else {
			// Crossing a month boundary names both months, e.g. "28 Month - 3 NextMonth"; only a
			// span crossing a year boundary adds the year to both ends.
			if (calendar.getYear() == lastDate.getYear()) {
				startFormat = "${calendar.getDayOfMonth()} ${calendar.getLongMonthName().capitalize()}"
				endFormat = "${lastDate.getDayOfMonth()} ${lastDate.getLongMonthName().capitalize()}"
				if (lastDate.getYear() != calendar.getYear()) {
					endFormat += " ${lastDate.getYear()}"
				}
			}
			else{
				startFormat = "${calendar.getDayOfMonth()} ${calendar.getLongMonthName().capitalize()} ${calendar.getYear()}"
				endFormat = "${lastDate.getDayOfMonth()} ${lastDate.getLongMonthName().capitalize()} ${lastDate.getYear()}"
			}
		}
		return "$startFormat - $endFormat"
	}
}
