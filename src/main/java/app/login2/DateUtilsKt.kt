/*
 * Extension helpers on Calendar for building, shifting, comparing and formatting dates, plus small
 * app helpers for compact numbers, analytics access, avatars, dialogs and names. Calendars come
 * from now(), so they use the default zone and locale. copy and withTime leave the receiver
 * untouched, while addDays, addHours and the setters change it in place. With convertTimezone =
 * true, format and parseDate undo each other.
 */
@file:JvmName("DateUtilsKt")

package app.login2

import android.content.Context
import app.api.model.SessionType
import app.calendar.Profile
import app.ui.util.BadgeUtils
import app.ui.util.teamHasAnyAcl
import com.amulyakhare.textdrawable.TextDrawable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixvelor.mycoachescrime.R
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Returns a new instance on each call, so callers may change it freely.
 */
internal fun now(): Calendar = Calendar.getInstance()

internal fun Calendar.copy(): Calendar = this.clone() as Calendar

/**
 * Works on a copy. For example, 14:37:12.500 with withTime(9, 0) gives 09:00:00.000 on the same
 * date.
 */
internal fun Calendar.withTime(hour: Int, minute: Int): Calendar = copy().apply {
    setHour(hour)
    setMinute(minute)
    setSecond(0)
    setMillis(0)
}

internal fun Calendar.format(format: DateFormat, convertTimezone: Boolean = false): String =
    if (convertTimezone) {
        // Shift to UTC before formatting
        now().apply {
            time = this@format.time
            // Subtracts the zone offset at that instant, so the formatter prints UTC wall time.
            // For example, 10:00 in a +01:00 zone prints as 09:00.
            add(Calendar.MILLISECOND, -this@format.timeZone.getOffset(this@format.timeInMillis))
        }
    } else {
        this
    }.let { format.format(it.time) }

internal fun Calendar.addDays(days: Int): Unit = add(Calendar.DAY_OF_MONTH, days)

internal fun Calendar.addHours(hours: Int): Unit = add(Calendar.HOUR_OF_DAY, hours)

/**
 * Counts whole days between the start of today and the start of the receiver's day, so the time of
 * day is ignored. Tomorrow 00:05, seen at 23:59 today, gives 1; past days give negative numbers.
 */
internal fun Calendar.daysUntil(): Int = Days.daysBetween(
    DateTime(now().timeInMillis).withTimeAtStartOfDay(),
    DateTime(timeInMillis).withTimeAtStartOfDay(),
).days

/**
 * A day counts as the same when DAY_OF_YEAR and year are equal, each read in its own Calendar's
 * zone. Otherwise the full instants decide between -1 and 1.
 */
internal fun Calendar.compareDay(other: Calendar): Int =
    if (get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR) && getYear() == other.getYear()) {
        0
    } else {
        if (before(other)) {
            -1
        } else {
            1
        }
    }

internal fun Calendar.getYear(): Int = get(Calendar.YEAR)

/**
 * Zero-based: January is 0.
 */
internal fun Calendar.getMonth(): Int = get(Calendar.MONTH)

internal fun Calendar.getDayOfMonth(): Int = get(Calendar.DATE)

internal fun Calendar.getHourOfDay(): Int = get(Calendar.HOUR_OF_DAY)

internal fun Calendar.getMinute(): Int = get(Calendar.MINUTE)

internal fun Calendar.getLongMonthName(): String = this.getDisplayName(
    Calendar.MONTH,
    Calendar.LONG,
    Locale.getDefault(),
)

internal fun Calendar.setHour(hour: Int) = set(Calendar.HOUR_OF_DAY, hour)

internal fun Calendar.setMinute(minute: Int) = set(Calendar.MINUTE, minute)

internal fun Calendar.setSecond(second: Int) = set(Calendar.SECOND, second)

internal fun Calendar.setMillis(milli: Int) = set(Calendar.MILLISECOND, milli)

internal fun Calendar.formatLongDate(): String =
    DateFormat.getDateInstance(DateFormat.LONG).format(time)

internal fun Calendar.formatMediumDate(): String =
    DateFormat.getDateInstance(DateFormat.MEDIUM).format(time)

/**
 * Pads to two digits, so 7 becomes "07".
 */
internal fun Calendar.formatDayOfMonth(): String =
    with(getDayOfMonth()) {
        if (this < 10) {
            "0$this"
        } else {
            toString()
        }
    }

/**
 * Adds 1 to the zero-based month, so March (2) becomes "03".
 */
internal fun Calendar.formatMonth(): String =
    with(getMonth() + 1) {
        if (this < 10) {
            "0$this"
        } else {
            toString()
        }
    }

internal fun Calendar.formatHour(): String =
    with(getHourOfDay()) {
        if (this < 10) {
            "0$this"
        } else {
            toString()
        }
    }

internal fun Calendar.formatMinute(): String =
    with(getMinute()) {
        if (this < 10) {
            "0$this"
        } else {
            toString()
        }
    }

internal fun Calendar.getShortWeekdayName(): String = this.getDisplayName(
    Calendar.DAY_OF_WEEK,
    Calendar.SHORT,
    Locale.getDefault(),
).let {
    // Strips the trailing period some locales put on abbreviations, so "lun." becomes "Lun" after
    // capitalizing.
    if (it.isNotEmpty() && it.last() == '.') {
        it.substring(0, it.length - 1)
    } else {
        it
    }
}.let { it.capitalize() }

internal fun formatCompactNumber(number: Int): String {
    val formatter = DecimalFormat("#,###.#", DecimalFormatSymbols(Locale.getDefault()).apply { groupingSeparator = ' ' })
    val sb = StringBuilder()
    val absNumber: Int
    if (number < 0) {
        sb.append("-")
        absNumber = -number
    } else {
        absNumber = number
    }
    // Below 10,000 the full number is shown (1234 gives "1 234"). Below 100,000 it shows thousands
    // with one decimal (12345 gives "12.3K"). Below a million it shows whole thousands (123456
    // gives "123K"). Millions follow the same pattern; billions always get one decimal.
    if (absNumber < 1000 * 10) {
        sb.append(formatter.format(absNumber))
    } else if (absNumber < 1000 * 100) {
        sb.append(formatter.format(absNumber / 1000f)).append("K")
    } else if (absNumber < 1000 * 1000) {
        sb.append(absNumber / 1000).append("K")
    } else if (absNumber < 1000 * 1000 * 100) {
        sb.append(formatter.format(absNumber / 1000000f)).append("M")
    } else if (absNumber < 1000 * 1000 * 1000) {
        sb.append(absNumber / 1000000).append("M")
    } else {
        sb.append(formatter.format(absNumber / 1000000000f)).append("B")
    }
    return sb.toString()
}

internal fun String.parseDate(
    format: DateFormat,
    convertTimezone: Boolean = false,
): Calendar =
    now().apply {
        // DateFormat.parse throws ParseException on text it cannot read.
        time = format.parse(this@parseDate)
        // Treat the parsed time as UTC
        if (convertTimezone) {
            // Adds the offset, which undoes the shift made by format. For example, "09:00" read as
            // UTC becomes 10:00 in a +01:00 zone.
            add(Calendar.MILLISECOND, this.timeZone.getOffset(this.timeInMillis))
        }
    }

internal fun Profile.isAnalyticsEnabled(teamId: String?): Boolean {
    val analyticsAcls = setOf(SessionType.PLAYERANALYTICS, SessionType.ANALYTICS)
    // With no team given, an analytics ACL on any team counts; otherwise only that team's ACLs are
    // checked.
    return if (teamId == null) {
        val acls = this.teamAcls.values.flatten().toSet()
        analyticsAcls.any { it in acls }
    } else {
        this.teamHasAnyAcl(teamId, *analyticsAcls.toTypedArray())
    }
}

/**
 * Uses the last name's initial first, matching the order in fullName. An empty name adds nothing,
 * so Ana Diaz gives "DA".
 */
internal fun createAvatar(
    firstName: String,
    lastName: String,
    context: Context,
): TextDrawable = BadgeUtils.createBadge(
    (lastName.firstOrNull() ?: "").toString() + (firstName.firstOrNull() ?: ""),
    context,
)

internal fun createDialogBuilder(context: Context): MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(
    context,
    R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered,
)

internal fun fullName(firstName: String, lastName: String): String = "$lastName $firstName"

/**
 * Returns the exception instead of throwing it, so callers write throw value.noTranslation().
 */
internal fun <T : Enum<T>> T.noTranslation() =
    IllegalArgumentException("$this has no translation")
