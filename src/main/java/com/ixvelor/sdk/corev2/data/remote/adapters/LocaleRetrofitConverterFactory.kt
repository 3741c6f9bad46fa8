package com.ixvelor.sdk.corev2.data.remote.adapters

import java.lang.annotation.Annotation
import java.lang.reflect.Type
import java.util.Locale
import oj.a0_2
import oj.h_2

internal class LocaleRetrofitConverterFactory : h_2.a_2() {
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: a0_2
    ): h_2<*, String>? {
        // Exact Locale match only; other types get null.
        if (type == Locale::class.java)
            return LocaleConverter()
        return null
    }

    class LocaleConverter : h_2<Locale, String> {
        override fun convert(value: Locale): String {
            // Produces BCP 47 tags, so Locale.US becomes "en-US".
            return value.toLanguageTag()
        }
    }
}
