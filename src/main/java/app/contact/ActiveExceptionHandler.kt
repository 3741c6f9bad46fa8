/*
 * Handles ContactProfileViewModel failures: clears its error events, then sends non-silent
 * throwables to the crash reporter.
 */
package app.contact

import app.ui.util.CrashReporter
import com.ixvelor.sdk.corev2.utils.SilentException

internal class ActiveExceptionHandler(private val viewModel: ContactProfileViewModel) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The reset comes before the check, so silent failures clear it too.
        viewModel.errorEvents.value = null
        if (throwable is SilentException) {
            return
        }
        CrashReporter.recordException(throwable)
    }
}
