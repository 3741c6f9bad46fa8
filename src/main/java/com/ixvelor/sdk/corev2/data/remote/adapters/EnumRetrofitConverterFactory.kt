package com.ixvelor.sdk.corev2.data.remote.adapters

import serialization.enumToJsonName
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import oj.a0_2
import oj.h_2

class EnumRetrofitConverterFactory : h_2.a_2() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: a0_2
    ): h_2<*, String>? {
        // Only plain enum classes match; parameterized or other types get null.
        val enumType = type as? Class<*>
        if (enumType?.isEnum == true)
            return EnumConverter()
        return null
    }

    class EnumConverter : h_2<Enum<*>, String> {
        /**
         * Each converter creates its own instance for the name lookup.
         */
        private val gson = zb.h_2()
        override fun convert(enum: Enum<*>): String? {
            return enum.enumToJsonName(gson)
        }
    }
}
