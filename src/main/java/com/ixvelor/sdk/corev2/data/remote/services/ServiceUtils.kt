package com.ixvelor.sdk.corev2.data.remote.services

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixvelor.sdk.corev2.data.remote.adapters.CalendarAdapter
import java.util.Calendar

/**
 * Builds the gson used for request and response bodies. The only custom type adapter is for
 * Calendar, written in the given format.
 */
internal fun buildGsonForRetrofitServices(calendarRequestBodyWriteType: SingletonServiceBuilder.CalendarWriteType): Gson =
    GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        // A hierarchy adapter, so that GregorianCalendar values go through it too, not through Gson's own.
        .registerTypeHierarchyAdapter(Calendar::class.java, CalendarAdapter(calendarRequestBodyWriteType))
        .create()
