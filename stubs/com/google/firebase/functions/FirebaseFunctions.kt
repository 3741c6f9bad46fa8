// Stand-in for Cloud Functions for Firebase's client (firebase-functions is not served by Maven Central):
// callables run here, in this process, by CallableFunctions on the in-memory database of the
// com.google.firebase.database stand-in.
package com.google.firebase.functions

import com.google.firebase.FirebaseApp

class FirebaseFunctions private constructor(val region: String) {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(name)

    companion object {
        private val instances = mutableMapOf<String, FirebaseFunctions>()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = getInstance("us-central1")

        @JvmStatic
        @Synchronized
        fun getInstance(regionOrCustomDomain: String): FirebaseFunctions =
            instances.getOrPut(regionOrCustomDomain) { FirebaseFunctions(regionOrCustomDomain) }

        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") app: FirebaseApp, regionOrCustomDomain: String): FirebaseFunctions =
            getInstance(regionOrCustomDomain)
    }
}
