// Stand-in for Cloud Functions for Firebase's HttpsCallableResult (firebase-functions is not served by
// Maven Central): the function's answer as maps, lists and plain values.
package com.google.firebase.functions

class HttpsCallableResult internal constructor(val data: Any?)
