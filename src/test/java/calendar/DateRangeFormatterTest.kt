/*
 * Checks DateRangeFormatter's week labels under the English locale. Each expected label runs from
 * the given day to six days later, and the month and year are written only where the range needs
 * them.
 */
package calendar

import android.app.Application
import app.api.model.AppEdition
import app.calendar2.CalendarProvider
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The calendar's week header labels, within a month, across a month and across a year. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateRangeFormatterTest {
    /**
     * The default locale is saved so restoreLocale can put it back, because the test changes it
     * for the whole JVM.
     */
    private val locale = Locale.getDefault()
    private val formatter = DateRangeFormatter(object : CalendarProvider {
        override fun getCalendar(): Calendar = Calendar.getInstance()
    }, AppEdition.MYCOACHBYFFESCRIME)

    /**
     * clear resets every field, time of day included. The month is one-based here and turned into
     * Calendar's zero-based value: 3 becomes 2 for March.
     */
    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day)
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun weekLabelsNameTheMonthOnceAndTheYearOnlyAcrossAYearEnd() {
        // English fixes the month names the expected labels use.
        Locale.setDefault(Locale.ENGLISH)
        assertEquals("3 - 9 March", formatter.formatRange(day(2025, 3, 3)))
        assertEquals("28 March - 3 April", formatter.formatRange(day(2025, 3, 28)))
        // Both years are written only when the range crosses into a new year.
        assertEquals("29 December 2024 - 4 January 2025", formatter.formatRange(day(2024, 12, 29)))
    }
}
