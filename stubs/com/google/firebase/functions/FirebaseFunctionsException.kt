// Stand-in for Cloud Functions for Firebase's FirebaseFunctionsException (firebase-functions is not
// served by Maven Central): a callable's error, with its message and status code.
package com.google.firebase.functions

import com.google.firebase.FirebaseException

class FirebaseFunctionsException internal constructor(
    message: String,
    val code: Code,
    val details: Any? = null,
) : FirebaseException(message) {

    enum class Code {
        INVALID_ARGUMENT,
        NOT_FOUND,
        PERMISSION_DENIED,
        FAILED_PRECONDITION,
        UNAVAILABLE,
        UNAUTHENTICATED,
    }
}
