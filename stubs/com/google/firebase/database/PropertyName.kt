// Stand-in for the Firebase Realtime Database's @PropertyName (firebase-database is not served by Maven
// Central): the node key a getter, setter or field is stored under.
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class PropertyName(val value: String)
