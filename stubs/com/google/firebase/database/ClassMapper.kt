// Stand-in for the Firebase Realtime Database's class mapping (firebase-database is not served by Maven
// Central): turns tree nodes into the app's classes (no-argument constructor, then each node key set
// through the setter or field of that name, or the one marked @PropertyName with it) and back.
package com.google.firebase.database

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

internal object ClassMapper {

    @Suppress("UNCHECKED_CAST")
    fun <T> fromPlain(value: Any?, type: Type): T? = convert(value, type) as T?

    private fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        return when (type) {
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                when {
                    Map::class.java.isAssignableFrom(raw) -> {
                        val map = value as? Map<*, *> ?: throw DatabaseException("Expected a Map while deserializing, but got a ${value.javaClass}")
                        LinkedHashMap<String, Any?>().apply {
                            map.forEach { (k, v) -> put(k as String, convert(v, type.actualTypeArguments[1])) }
                        }
                    }
                    Collection::class.java.isAssignableFrom(raw) -> {
                        // A map's values, a list or a lone value all become the collection here;
                        // Firebase's mapper expects a list and throws DatabaseException on a map.
                        val items = (value as? Map<*, *>)?.values ?: (value as? List<*>) ?: listOf(value)
                        val list = items.map { convert(it, type.actualTypeArguments[0]) }
                        if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(list) else ArrayList(list)
                    }
                    else -> convert(value, raw)
                }
            }
            is WildcardType -> convert(value, type.upperBounds[0])
            is Class<*> -> convertToClass(value, type)
            else -> value
        }
    }

    private fun convertToClass(value: Any, cls: Class<*>): Any? = when {
        // Any value becomes its text here; Firebase's mapper accepts only a string for a String
        // and throws DatabaseException for other types.
        cls == String::class.java -> value.toString()
        cls == java.lang.Boolean::class.java || cls == java.lang.Boolean.TYPE -> value as? Boolean
            ?: throw DatabaseException("Failed to convert value of type ${value.javaClass.name} to boolean")
        cls == java.lang.Long::class.java || cls == java.lang.Long.TYPE -> (value as Number).toLong()
        // An out-of-range long is cut to 32 bits here and a non-number fails with
        // ClassCastException; Firebase's mapper throws DatabaseException in both cases.
        cls == java.lang.Integer::class.java || cls == Integer.TYPE -> (value as Number).toInt()
        cls == java.lang.Double::class.java || cls == java.lang.Double.TYPE -> (value as Number).toDouble()
        cls == java.lang.Float::class.java || cls == java.lang.Float.TYPE -> (value as Number).toFloat()
        cls.isEnum -> cls.enumConstants.firstOrNull { (it as Enum<*>).name == value.toString() }
            ?: throw DatabaseException("Could not find enum value of ${cls.name} for value \"$value\"")
        cls == Any::class.java || Map::class.java.isAssignableFrom(cls) || List::class.java.isAssignableFrom(cls) -> value
        else -> toBean(value as? Map<*, *> ?: throw DatabaseException("Can't convert object of type ${value.javaClass.name} to type ${cls.name}"), cls)
    }

    private fun toBean(map: Map<*, *>, cls: Class<*>): Any {
        val constructor = try {
            cls.getDeclaredConstructor().apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            throw DatabaseException("Class ${cls.name} does not define a no-argument constructor.")
        }
        val bean = constructor.newInstance()
        val setters = mutableMapOf<String, Method>()
        val fields = mutableMapOf<String, Field>()
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            c.declaredMethods.filter { it.parameterTypes.size == 1 && !Modifier.isStatic(it.modifiers) }.forEach { m ->
                val name = m.getAnnotation(PropertyName::class.java)?.value
                    ?: if (m.name.startsWith("set") && m.name.length > 3) decapitalize(m.name.substring(3)) else null
                if (name != null) setters.putIfAbsent(name, m)
            }
            c.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }.forEach { f ->
                fields.putIfAbsent(f.getAnnotation(PropertyName::class.java)?.value ?: f.name, f)
            }
            c = c.superclass
        }
        map.forEach { (key, v) ->
            val setter = setters[key]
            val field = fields[key]
            when {
                setter != null -> {
                    setter.isAccessible = true
                    setter.invoke(bean, convert(v, setter.genericParameterTypes[0]))
                }
                field != null -> {
                    field.isAccessible = true
                    field.set(bean, convert(v, field.genericType))
                }
            }
        }
        return bean
    }

    /** The plain form of one of the app's objects, keyed as fromPlain reads it. */
    fun toPlain(bean: Any): Map<String, Any?> {
        val out = LinkedHashMap<String, Any?>()
        bean.javaClass.methods.filter {
            it.parameterTypes.isEmpty() && !Modifier.isStatic(it.modifiers) && it.declaringClass != Any::class.java &&
                ((it.name.startsWith("get") && it.name.length > 3) || (it.name.startsWith("is") && it.name.length > 2))
        }.forEach { m ->
            val name = m.getAnnotation(PropertyName::class.java)?.value
                ?: decapitalize(m.name.removePrefix("get").let { if (m.name.startsWith("is")) m.name.substring(2) else it })
            // Nested objects are stored as returned, not turned into maps as Firebase's serializer
            // does, and public fields without getters are left out.
            out[name] = m.invoke(bean)
        }
        return out
    }

    private fun decapitalize(name: String): String = name.substring(0, 1).lowercase() + name.substring(1)
}
