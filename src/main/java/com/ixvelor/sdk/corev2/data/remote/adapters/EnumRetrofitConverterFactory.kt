/*
 * Converts enum values in string-bound Retrofit parameters with enumToJsonName and a Gson
 * instance; non-enum types get null.
 */
package com.ixvelor.sdk.corev2.data.remote.adapters

import app.image.enumToJsonName
import com.google.gson.Gson
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

class EnumRetrofitConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // Parameterized or other non-Class types cast to null here and fall through to other
        // factories.
        val enumType = type as? Class<*>
        if (enumType?.isEnum == true)
            return EnumConverter()
        return null
    }

    class EnumConverter : Converter<Enum<*>, String> {
        /**
         * Each converter creates its own Gson, and stringConverter creates a new converter on
         * every lookup.
         */
        private val gson = Gson()
        override fun convert(enum: Enum<*>): String? {
            return enum.enumToJsonName(gson)
        }
    }
}
