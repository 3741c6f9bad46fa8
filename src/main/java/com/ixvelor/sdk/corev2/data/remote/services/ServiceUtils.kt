package com.ixvelor.sdk.corev2.data.remote.services

import app.image.p_2
import cc.m_2
import cc.o_2
import cc.s_2
import com.google.gson.a_2
import com.google.gson.b_2
import com.ixvelor.sdk.corev2.data.remote.adapters.CalendarAdapter
import java.util.Calendar
import java.util.Collections
import zb.h_2
import zb.l_2
import zb.r_2
import zb.t_2

/**
 * Builds the gson used for request and response bodies. The only custom type adapter is for
 * Calendar, written in the given format.
 */
internal fun buildGsonForRetrofitServices(calendarRequestBodyWriteType: SingletonServiceBuilder.CalendarWriteType): h_2 {
    val excluder = p_2.t
    val longSerializationPolicy = b_2.DEFAULT
    val fieldNamingPolicy = a_2.IDENTITY
    val factories = ArrayList<t_2>()
    val hierarchyFactories = ArrayList<t_2>()
    val adapter = CalendarAdapter(calendarRequestBodyWriteType)
    val isSerializer = (adapter as Any) is r_2
    if (!isSerializer) {
        val isDeserializer = (adapter as Any) is l_2
    }
    bc.a_2.b(true)
    // Calendar and its subclasses are handled by the adapter
    if ((adapter as Any) is l_2 || isSerializer) {
        hierarchyFactories.add(m_2.c_2(adapter, null, false, Calendar::class.java))
    }
    // Reads a static field of o_2, which initialises that class
    o_2.a
    // The adapter is also registered for Calendar exactly, in the plain factory list.
    factories.add(s_2(Calendar::class.java, adapter))
    // Capacity is both list sizes plus 3, here 1 + 1 + 3 = 5. Plain factories come first and
    // hierarchy factories follow, each list reversed.
    val allFactories = ArrayList<t_2>(hierarchyFactories.size + factories.size + 3)
    allFactories.addAll(factories)
    Collections.reverse(allFactories)
    val reversedHierarchyFactories = ArrayList<t_2>(hierarchyFactories)
    Collections.reverse(reversedHierarchyFactories)
    allFactories.addAll(reversedHierarchyFactories)
    return h_2(
        excluder,
        fieldNamingPolicy,
        HashMap(),
        false,
        false,
        false,
        true,
        false,
        false,
        false,
        longSerializationPolicy,
        null,
        2,
        2,
        factories,
        hierarchyFactories,
        allFactories
    )
}
