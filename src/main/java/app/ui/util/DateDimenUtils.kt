/*
 * Helpers for converting dp to pixels, building fixed-pattern date formatters and checking whether
 * today falls inside a date range.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import app.login2.daysUntil
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Multiplies by screen density and truncates the result, so 3 dp at density 1.5 gives 4.5, which
 * is returned as 4.
 */
fun dpToPx(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

/**
 * Each call builds a new formatter that uses the default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
fun dateFormat(): SimpleDateFormat {
    return SimpleDateFormat("yyyy-MM-dd")
}

@SuppressLint("SimpleDateFormat")
fun dayMonthYearFormat(): SimpleDateFormat {
    return SimpleDateFormat("dd/MM/yyyy")
}

/**
 * The quoted Z is a literal character, so no zone is parsed and the formatter's own time zone
 * applies.
 */
@SuppressLint("SimpleDateFormat")
fun isoDateTimeFormat(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

@SuppressLint("SimpleDateFormat")
fun isoDateTimeMillisFormat(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

/**
 * Both bounds count as inside, so a start whose daysUntil is 0 passes.
 */
fun isDateInRange(
    startDate: Calendar,
    endDate: Calendar,
): Boolean {
    // Today is between start and end date
    return (startDate.daysUntil() <= 0) && (endDate.daysUntil() >= 0)
}
