package com.ixvelor.sdk.corev2.data.remote.adapters

import android.annotation.SuppressLint
import com.ixvelor.sdk.corev2.data.remote.services.SingletonServiceBuilder
import format.DateFormats
import util.CalendarSerializer
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import java.util.Calendar
import oj.a0_2
import oj.h_2

internal class CalendarRetrofitConverterFactory(private val writeType: SingletonServiceBuilder.CalendarWriteType) : h_2.a_2() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: a0_2
    ): h_2<*, String>? {
        // Exact class match, so a parameter declared as a Calendar subclass is not handled here.
        if (type == Calendar::class.java)
            return CalendarConverter(writeType)
        // Returning null means this factory does not handle the type.
        return null
    }

    class CalendarConverter(private val writeType: SingletonServiceBuilder.CalendarWriteType) : h_2<Calendar, String> {
        @SuppressLint("SimpleDateFormat")
        override fun convert(value: Calendar): String? {
            // Unlike CalendarAdapter, every case here passes true.
            return when (writeType) {
                SingletonServiceBuilder.CalendarWriteType.ISO8601_WITH_MS ->
                    CalendarSerializer.format(value, DateFormats.iso8601WithMillis(), true)
                SingletonServiceBuilder.CalendarWriteType.ISO8601 ->
                    CalendarSerializer.format(value, DateFormats.iso8601(), true)
                SingletonServiceBuilder.CalendarWriteType.BASIC_DASHES ->
                    CalendarSerializer.format(value, DateFormats.basicWithDashes(), true)
                SingletonServiceBuilder.CalendarWriteType.BASIC_SLASHES ->
                    CalendarSerializer.format(value, DateFormats.basicWithSlashes(), true)
            }
        }
    }
}
