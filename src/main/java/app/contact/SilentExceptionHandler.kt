/*
 * Sends throwables to the crash reporter unless they are SilentException; it changes no view model
 * state.
 */
package app.contact

import app.ui.util.CrashReporter
import com.ixvelor.sdk.corev2.utils.SilentException

internal object SilentExceptionHandler : (Throwable) -> Unit {
    // SilentException is not reported
    override fun invoke(throwable: Throwable) {
        if (throwable is SilentException) {
            return
        }
        CrashReporter.recordException(throwable)
    }
}
