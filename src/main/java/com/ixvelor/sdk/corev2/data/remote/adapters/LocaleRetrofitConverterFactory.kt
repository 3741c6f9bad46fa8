/*
 * Turns Locale values in string-bound Retrofit parameters into BCP 47 language tags; other types
 * get null so Retrofit tries other converters.
 */
package com.ixvelor.sdk.corev2.data.remote.adapters

import java.lang.reflect.Type
import java.util.Locale
import retrofit2.Converter
import retrofit2.Retrofit

internal class LocaleRetrofitConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        if (type == Locale::class.java)
            return LocaleConverter()
        return null
    }

    class LocaleConverter : Converter<Locale, String> {
        override fun convert(value: Locale): String {
            // E.g. Locale("en", "US") gives "en-US", whereas toString would give "en_US".
            return value.toLanguageTag()
        }
    }
}
