/*
 * Suspending wrappers over ParseQuery's callback-based background calls. Each wrapper first
 * registers a cancellation handler, so cancelling the coroutine calls cancel() on the query. It
 * then starts the background call, whose callback resumes the coroutine with the result or with
 * the exception it received. find and first only delegate to findInternal and firstInternal, so
 * both pairs behave alike.
 */
package com.parse.coroutines.read.query

import com.parse.FindCallback
import com.parse.GetCallback
import com.parse.ParseObject
import com.parse.ParseQuery
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T : ParseObject> ParseQuery<T>.findInternal(): List<T> = suspendCancellableCoroutine { continuation ->
    // Cancel the query when the coroutine is cancelled
    continuation.invokeOnCancellation {
        cancel()
    }

    val callback = FindCallback<T> { objects, e ->
        if (e == null) {
            continuation.resume(objects)
        } else {
            continuation.resumeWithException(e)
        }
    }
    findInBackground(callback)
}

suspend fun <T : ParseObject> ParseQuery<T>.find() = findInternal()

suspend fun <T : ParseObject> ParseQuery<T>.firstInternal(): T = suspendCancellableCoroutine { continuation ->
    // Cancel the query when the coroutine is cancelled
    continuation.invokeOnCancellation {
        cancel()
    }

    val callback = GetCallback<T> { obj, e ->
        if (e == null) {
            continuation.resume(obj)
        } else {
            continuation.resumeWithException(e)
        }
    }
    getFirstInBackground(callback)
}

suspend fun <T : ParseObject> ParseQuery<T>.first() = firstInternal()
