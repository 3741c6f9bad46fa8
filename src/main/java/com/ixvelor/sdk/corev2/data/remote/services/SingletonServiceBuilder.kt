package com.ixvelor.sdk.corev2.data.remote.services

import app.util.SingletonHolder
import com.ixvelor.sdk.corev2.data.remote.SingletonServices
import com.ixvelor.sdk.corev2.data.remote.adapters.CalendarRetrofitConverterFactory
import com.ixvelor.sdk.corev2.data.remote.adapters.EnumRetrofitConverterFactory
import com.ixvelor.sdk.corev2.data.remote.adapters.LocaleRetrofitConverterFactory
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import ni.b0_2
import ni.x_2
import oj.a0_2
import oj.a_2
import oj.c_2
import oj.f_2
import oj.i_2
import oj.q_2
import oj.u_2
import oj.z_2

/**
 * This is the base for service companions. Each interface's companion builds its proxy from an api
 * URL, a client and the interface class, with Calendar formats set per service.
 */
internal abstract class SingletonServiceBuilder<T>(
    val calendarRequestBodyWriteType: CalendarWriteType = CalendarWriteType.ISO8601,
    private val calendarQueryWriteType: CalendarWriteType = CalendarWriteType.BASIC_DASHES
) : SingletonHolder<T, String, b0_2, Class<T>>(
    { apiUrl, client, clazz ->

        val platform = u_2.c

        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<c_2.a_2>()
        val baseUrlBuilder = x_2.a_2()
        baseUrlBuilder.d(null, apiUrl)
        val baseUrlHttpUrl = baseUrlBuilder.a()

        val pathSegments = baseUrlHttpUrl.g
        require("" == pathSegments[pathSegments.size - 1]) {
            "baseUrl must end in /: $baseUrlHttpUrl"
        }

        /**
         * These factories come before the body converter built from gson, because converter
         * factories are consulted in list order.
         */
        converterFactories.add(CalendarRetrofitConverterFactory(calendarQueryWriteType))
        converterFactories.add(EnumRetrofitConverterFactory())
        converterFactories.add(LocaleRetrofitConverterFactory())

        val gson = buildGsonForRetrofitServices(calendarRequestBodyWriteType)
        Objects.requireNonNull(gson, "gson == null")
        converterFactories.add(pj.a_2(gson))

        var callbackExecutor: Executor? = platform.a()

        // Make a defensive copy of the adapters and add the default call adapter.
        val adapterFactories = ArrayList<c_2.a_2>(callAdapterFactories)
        val defaultCallAdapterFactory = i_2(callbackExecutor)
        adapterFactories.addAll(
            if (platform.a) Arrays.asList<c_2.a_2>(f_2.a, defaultCallAdapterFactory)
            else Collections.singletonList<c_2.a_2>(defaultCallAdapterFactory)
        )

        // Make a defensive copy of the converters.
        val unmodifiableConverterFactories = ArrayList<Any>(converterFactories.size + 1 + if (platform.a) 1 else 0)

        /**
         * Capacity counts a_2(), the registered factories and, when platform.a is set, q_2.a.
         */
        unmodifiableConverterFactories.add(a_2())
        unmodifiableConverterFactories.addAll(converterFactories)
        if (platform.a) {
            unmodifiableConverterFactories.addAll(
                Collections.singletonList(q_2.a))
        } else {
            unmodifiableConverterFactories.addAll(Collections.emptyList())
        }

        val retrofit = a0_2(
            client,
            baseUrlHttpUrl,
            Collections.unmodifiableList(unmodifiableConverterFactories),
            Collections.unmodifiableList(adapterFactories),
            callbackExecutor,
            false
        )

        // The service type and all of its super-interfaces must be plain, non-generic interfaces
        require(clazz.isInterface) { "API declarations must be interfaces." }
        /**
         * A breadth-first walk covers the interface and all its super-interfaces. A type parameter
         * on any of them rejects the service, and the message names the offending interface.
         */
        val check = ArrayDeque<Class<*>>(1)
        check.add(clazz)
        while (!check.isEmpty()) {
            val candidate = check.removeFirst()
            require(candidate.typeParameters.isEmpty()) {
                val message = StringBuilder("Type parameters are unsupported on ").append(candidate.name)
                if (candidate != clazz) {
                    message.append(" which is an interface of ").append(clazz.name)
                }

                message.toString()
            }
            Collections.addAll(check, *candidate.interfaces)
        }
        /**
         * When retrofit.f is set, each declared method that is neither static nor, with
         * platform.a, a default method is passed to retrofit.b during the build.
         */
        if (retrofit.f) {
            val platform = u_2.c
            for (method in clazz.declaredMethods) {
                if (!(platform.a && method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.b(method)
                }
            }
        }
        val proxy: Any = Proxy.newProxyInstance(
            clazz.classLoader, arrayOf<Class<*>>(clazz), z_2(retrofit, clazz)
        )

        proxy
    }
) {
    internal enum class CalendarWriteType {
        ISO8601_WITH_MS,
        ISO8601,
        BASIC_DASHES,
        BASIC_SLASHES
    }

    // This runs when the companion is first initialised and registers it with SingletonServices.
    init {
        registerToCache()
    }

    private fun registerToCache() {
        SingletonServices.register(this)
    }
}
