@file:JvmName("CoroutineScopeExtKt")

package app.ui.util

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun <T> CoroutineScope.launchSafeWithHandler(
    subject: T,
    onError: (Throwable, T) -> Unit,
    block: suspend CoroutineScope.() -> Unit
) {
    // The handler sees the failure only when this is a root coroutine. Under a parent job, the
    // failure goes to the parent instead.
    launch(SafeExceptionHandler(onError, subject)) { block() }
}

fun CoroutineScope.launchSafe(
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
) {
    launchSafeWithJob(onError, block)
}

/**
 * Returns the launched Job so callers can cancel it. Every failure is printed before being passed
 * to onError.
 */
fun CoroutineScope.launchSafeWithJob(
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job = launch(CoroutineExceptionHandler { _, ex ->
    ex.printStackTrace()
    onError(ex)
}) { block() }

/**
 * Same as [CoroutineScope.launchSafe], with the scope passed as the first argument.
 */
@JvmName("launchSafeIn")
fun launchSafe(
    scope: CoroutineScope,
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
) {
    scope.launchSafeWithJob(onError, block)
}

/**
 * Same as [CoroutineScope.launchSafe] with the default error handling: a failure goes to the
 * crash reporter, then to onError when one is given.
 */
fun CoroutineScope.launchSafeDefault(
    onError: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job = launchSafeWithJob({
    CrashReporter.recordException(it)
    onError?.invoke(it)
}, block)
