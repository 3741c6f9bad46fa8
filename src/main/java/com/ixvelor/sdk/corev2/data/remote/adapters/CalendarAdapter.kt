/*
 * Gson adapter that reads a Calendar from JSON null, an epoch-millisecond number or a date string,
 * and writes it as a string in the format chosen by writeType. Strings are sorted by whether they
 * contain 'T'. Those that do go through the two ISO date-time formats, and the rest go through the
 * two basic date formats. In each group the first format tried is the one its write type pairs
 * with first. A string that no format accepts ends in an IOException, the failure type Gson
 * expects from adapters.
 */
package com.ixvelor.sdk.corev2.data.remote.adapters

import android.annotation.SuppressLint
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.ixvelor.sdk.corev2.data.remote.services.SingletonServiceBuilder
import app.login2.format
import app.login2.parseDate
import app.ui.util.dateFormat
import app.ui.util.dayMonthYearFormat
import app.ui.util.isoDateTimeFormat
import app.ui.util.isoDateTimeMillisFormat
import java.io.IOException
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
internal class CalendarAdapter(private val writeType: SingletonServiceBuilder.CalendarWriteType) : TypeAdapter<Calendar>() {

    override fun read(reader: JsonReader?): Calendar? {
        return when {
            reader == null -> null
            // A JSON null must be consumed with nextNull, or the reader stays on that token and
            // the next read fails.
            reader.peek() == JsonToken.NULL -> {
                reader.nextNull()
                null
            }

            reader.peek() == JsonToken.NUMBER -> {
                // The number is taken as epoch milliseconds, e.g. 1500 gives a Calendar 1.5
                // seconds after the epoch.
                readFromNumber(reader.nextLong())
            }

            else -> {
                val serialisedDate = reader.nextString()

                // Only the presence of 'T' picks the branch, so a string with 'T' that fits
                // neither ISO format is never retried with the basic formats.
                if (serialisedDate.contains('T')) {
                    readFromISO8601(serialisedDate)
                } else {
                    readFromBasic(serialisedDate)
                }
            }
        }
    }

    override fun write(writer: JsonWriter?, dateTime: Calendar?) {
        if (writer == null) {
            return
        }

        when {
            dateTime == null -> writer.nullValue()
            else -> {
                val serialized = when (writeType) {
                    SingletonServiceBuilder.CalendarWriteType.ISO8601_WITH_MS ->
                        dateTime.format(isoDateTimeMillisFormat(), true)
                    SingletonServiceBuilder.CalendarWriteType.ISO8601 ->
                        dateTime.format(isoDateTimeFormat(), true)
                    SingletonServiceBuilder.CalendarWriteType.BASIC_DASHES ->
                        dateTime.format(dateFormat(), false)
                    SingletonServiceBuilder.CalendarWriteType.BASIC_SLASHES ->
                        dateTime.format(dayMonthYearFormat(), false)
                }
                writer.value(serialized)
            }
        }
    }

    /**
     * Tries the format BASIC_DASHES writes with, then the one BASIC_SLASHES writes with. Only the
     * second failure is wrapped, so the first format's error is lost.
     */
    private fun readFromBasic(serializedCalendar: String): Calendar {
        return try {
            serializedCalendar.parseDate(dateFormat(), false)
        } catch (e: Exception) {
            try {
                serializedCalendar.parseDate(dayMonthYearFormat(), false)
            } catch (e: Exception) {
                throw IOException(e)
            }
        }
    }

    /**
     * Tries the millisecond ISO format before the plain one, so a string carrying milliseconds is
     * parsed with them.
     */
    private fun readFromISO8601(serialized: String): Calendar {
        return try {
            serialized.parseDate(isoDateTimeMillisFormat(), true)
        } catch (e: Exception) {
            try {
                serialized.parseDate(isoDateTimeFormat(), true)
            } catch (e: Exception) {
                throw IOException(e)
            }
        }
    }

    private fun readFromNumber(serialized: Long): Calendar {
        // getInstance uses the default time zone and locale; only the instant comes from the
        // number.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = serialized
        return calendar
    }
}
