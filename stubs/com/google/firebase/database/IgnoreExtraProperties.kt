// Stand-in for the Firebase Realtime Database's @IgnoreExtraProperties (firebase-database is not served
// by Maven Central): node keys without a matching property are skipped when mapping (the stand-in's
// ClassMapper always skips them; the real SDK only logs them without this annotation).
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties
