/*
 * Lets Retrofit turn Calendar values in string-bound parameters, such as query, path or header
 * values, into text in the format chosen by writeType. For any other type stringConverter returns
 * null, so Retrofit asks the next factory or falls back to its default string conversion.
 */
package com.ixvelor.sdk.corev2.data.remote.adapters

import android.annotation.SuppressLint
import com.ixvelor.sdk.corev2.data.remote.services.SingletonServiceBuilder
import app.login2.format
import app.login2.parseDate
import app.ui.util.dateFormat
import app.ui.util.dayMonthYearFormat
import app.ui.util.isoDateTimeFormat
import app.ui.util.isoDateTimeMillisFormat
import java.lang.reflect.Type
import java.util.Calendar
import retrofit2.Converter
import retrofit2.Retrofit

internal class CalendarRetrofitConverterFactory(private val writeType: SingletonServiceBuilder.CalendarWriteType) : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // This is an equality check, so a parameter declared as a Calendar subclass such as
        // GregorianCalendar is not matched.
        if (type == Calendar::class.java)
            return CalendarConverter(writeType)
        return null
    }

    class CalendarConverter(private val writeType: SingletonServiceBuilder.CalendarWriteType) : Converter<Calendar, String> {
        @SuppressLint("SimpleDateFormat")
        override fun convert(value: Calendar): String? {
            // The when must cover every write type, so adding one needs a branch here as well as
            // in CalendarAdapter.
            return when (writeType) {
                SingletonServiceBuilder.CalendarWriteType.ISO8601_WITH_MS ->
                    value.format(isoDateTimeMillisFormat(), true)
                SingletonServiceBuilder.CalendarWriteType.ISO8601 ->
                    value.format(isoDateTimeFormat(), true)
                SingletonServiceBuilder.CalendarWriteType.BASIC_DASHES ->
                    value.format(dateFormat(), true)
                SingletonServiceBuilder.CalendarWriteType.BASIC_SLASHES ->
                    value.format(dayMonthYearFormat(), true)
            }
        }
    }
}
