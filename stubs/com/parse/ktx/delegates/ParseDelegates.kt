// Stand-in for parse-ktx's property delegates (com.parse.ktx.delegates), not served by a registry:
// read-only delegates that read a ParseObject field named like the property.
package com.parse.ktx.delegates

import com.parse.ParseObject
import kotlin.reflect.KProperty

class StringParseDelegate<R>(private val filter: (String) -> R) {
    operator fun getValue(parseObject: ParseObject, property: KProperty<*>): R =
        filter(parseObject.getString(property.name) ?: "")
}

class BooleanParseDelegate {
    operator fun getValue(parseObject: ParseObject, property: KProperty<*>): Boolean =
        parseObject.getBoolean(property.name)
}

class EnumParseDelegate<T : Enum<T>>(private val default: T?, private val enumClass: Class<T>) {
    operator fun getValue(parseObject: ParseObject, property: KProperty<*>): T {
        val name = parseObject.getString(property.name)
        return enumClass.enumConstants!!.firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: default
            ?: throw IllegalStateException("No ${enumClass.simpleName} for $name")
    }
}
