/*
 * Builds one Retrofit implementation per service interface, through SingletonHolder, from an API
 * URL, an OkHttpClient and the interface class. It registers each builder with SingletonServices
 * when the builder is created. Subclass companions choose how Calendar values are written in
 * bodies and in query strings.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.util.SingletonHolder
import com.ixvelor.sdk.corev2.data.remote.SingletonServices
import com.ixvelor.sdk.corev2.data.remote.adapters.CalendarRetrofitConverterFactory
import com.ixvelor.sdk.corev2.data.remote.adapters.EnumRetrofitConverterFactory
import com.ixvelor.sdk.corev2.data.remote.adapters.LocaleRetrofitConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit asks converter factories in the order they were added. The Gson factory accepts every
 * body type, so it comes last to let the Calendar, enum and Locale factories answer first.
 */
abstract class SingletonServiceBuilder<T>(
    val calendarRequestBodyWriteType: CalendarWriteType = CalendarWriteType.ISO8601,
    private val calendarQueryWriteType: CalendarWriteType = CalendarWriteType.BASIC_DASHES
) : SingletonHolder<T, String, OkHttpClient, Class<T>>(
    { apiUrl, client, clazz ->
        // baseUrl throws IllegalArgumentException unless apiUrl ends in '/'.
        Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(client)
            .addConverterFactory(CalendarRetrofitConverterFactory(calendarQueryWriteType))
            .addConverterFactory(EnumRetrofitConverterFactory())
            .addConverterFactory(LocaleRetrofitConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(buildGsonForRetrofitServices(calendarRequestBodyWriteType)))
            .build()
            // Fails for anything but a plain, non-generic interface.
            .create(clazz)
    }
) {
    // Passed to CalendarAdapter for request bodies and to CalendarRetrofitConverterFactory for
    // query values.
    enum class CalendarWriteType {
        ISO8601_WITH_MS,
        ISO8601,
        BASIC_DASHES,
        BASIC_SLASHES
    }

    // Runs after the superclass constructor, once per companion, so each service's builder is
    // registered as soon as its companion is initialized.
    init {
        registerToCache()
    }

    private fun registerToCache() {
        SingletonServices.register(this)
    }
}
