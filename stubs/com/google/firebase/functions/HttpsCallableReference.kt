// Stand-in for Cloud Functions for Firebase's HttpsCallableReference (firebase-functions is not served by
// Maven Central): call(data) runs the named function of CallableFunctions; data is encoded as the real
// client does (org.json objects and arrays become maps and lists).
package com.google.firebase.functions

import com.google.android.gms.tasks.Task

class HttpsCallableReference internal constructor(private val name: String) {

    fun call(data: Any?): Task<HttpsCallableResult> = CallableFunctions.call(name, data)

    fun call(): Task<HttpsCallableResult> = call(null)
}
