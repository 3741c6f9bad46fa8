/*
 * A coroutine exception handler that prints an uncaught failure's stack trace, then passes it to
 * onError along with a subject fixed at construction.
 */
package app.ui.util

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SafeExceptionHandler<T>(
    private val onError: (Throwable, T) -> Unit,
    private val subject: T
) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        onError(exception, subject)
    }
}
