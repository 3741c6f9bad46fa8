// Stand-in for Parse's ktx module (com.parse.ktx, not served by Maven Central): a query condition named by
// a Kotlin property, over the real Parse SDK.
package com.parse.ktx

import com.parse.ParseObject
import com.parse.ParseQuery
import kotlin.reflect.KProperty

fun <T : ParseObject> ParseQuery<T>.whereEqualTo(key: KProperty<Any?>, value: Any?): ParseQuery<T> =
    whereEqualTo(key.name, value)
