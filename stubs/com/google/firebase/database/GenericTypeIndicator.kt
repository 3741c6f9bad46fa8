// Stand-in for the Firebase Realtime Database's GenericTypeIndicator (firebase-database is not served by
// Maven Central): a subclass names the generic type that DataSnapshot.getValue maps to.
package com.google.firebase.database

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class GenericTypeIndicator<T> {
    internal val type: Type
        get() {
            var cls: Class<*> = javaClass
            while (cls.superclass != GenericTypeIndicator::class.java) cls = cls.superclass
            val superType = cls.genericSuperclass as? ParameterizedType
                ?: throw DatabaseException("Not a direct subclass of GenericTypeIndicator: $cls")
            return superType.actualTypeArguments[0]
        }
}
