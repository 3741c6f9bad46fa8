package com.ixvelor.sdk.corev2.data.remote.adapters

import android.annotation.SuppressLint
import com.google.gson.stream.b_2
import com.ixvelor.sdk.corev2.data.remote.services.SingletonServiceBuilder
import format.DateFormats
import gc.a_2
import util.CalendarSerializer
import java.io.IOException
import java.util.Calendar
import zb.s_2

@SuppressLint("SimpleDateFormat")
internal class CalendarAdapter(private val writeType: SingletonServiceBuilder.CalendarWriteType) : s_2<Calendar>() {

    /**
     * A null reader or a null token gives null.
     */
    override fun read(reader: a_2?): Calendar? {
        return when {
            reader == null -> null
            reader.B0() == com.google.gson.stream.a_2.NULL -> {
                reader.g0()
                null
            }

            // Numbers are taken as epoch milliseconds, so 0 gives 1970-01-01T00:00:00Z in the
            // default time zone.
            reader.B0() == com.google.gson.stream.a_2.NUMBER -> {
                readFromNumber(reader.Y())
            }

            else -> {
                val serialisedDate = reader.v0()

                // Any 'T' in the string routes to the ISO parsers, and everything else to the
                // basic ones.
                if (serialisedDate.contains('T')) {
                    readFromISO8601(serialisedDate)
                } else {
                    readFromBasic(serialisedDate)
                }
            }
        }
    }

    override fun write(writer: b_2?, dateTime: Calendar?) {
        if (writer == null) {
            return
        }

        when {
            // Null dates take their own branch and never reach the formatters.
            dateTime == null -> writer.K()
            else -> {
                // ISO types pass true and basic types pass false, matching the flag the read paths
                // parse with.
                val serialized = when (writeType) {
                    SingletonServiceBuilder.CalendarWriteType.ISO8601_WITH_MS ->
                        CalendarSerializer.format(dateTime, DateFormats.iso8601WithMillis(), true)
                    SingletonServiceBuilder.CalendarWriteType.ISO8601 ->
                        CalendarSerializer.format(dateTime, DateFormats.iso8601(), true)
                    SingletonServiceBuilder.CalendarWriteType.BASIC_DASHES ->
                        CalendarSerializer.format(dateTime, DateFormats.basicWithDashes(), false)
                    SingletonServiceBuilder.CalendarWriteType.BASIC_SLASHES ->
                        CalendarSerializer.format(dateTime, DateFormats.basicWithSlashes(), false)
                }
                writer.g0(serialized)
            }
        }
    }

    /**
     * Tries dashes, then slashes. Only the second failure is kept, wrapped in IOException.
     */
    private fun readFromBasic(serializedCalendar: String): Calendar {
        return try {
            CalendarSerializer.parse(serializedCalendar, DateFormats.basicWithDashes(), false)
        } catch (e: Exception) {
            try {
                CalendarSerializer.parse(serializedCalendar, DateFormats.basicWithSlashes(), false)
            } catch (e: Exception) {
                throw IOException(e)
            }
        }
    }

    /**
     * Tries with milliseconds first, then without. Only the second failure is kept, wrapped in
     * IOException.
     */
    private fun readFromISO8601(serialized: String): Calendar {
        return try {
            CalendarSerializer.parse(serialized, DateFormats.iso8601WithMillis(), true)
        } catch (e: Exception) {
            try {
                CalendarSerializer.parse(serialized, DateFormats.iso8601(), true)
            } catch (e: Exception) {
                throw IOException(e)
            }
        }
    }

    private fun readFromNumber(serialized: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = serialized
        return calendar
    }
}
