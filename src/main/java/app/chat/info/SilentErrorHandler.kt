/*
 * Reports only errors that are not SilentException to CrashReporter. It leaves every view model
 * value untouched, so no progress state is reset.
 */
package app.chat.info

import app.ui.util.CrashReporter
import com.ixvelor.sdk.corev2.utils.SilentException

class SilentErrorHandler(private val viewModel: ChatInformationsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error !is SilentException) {
            CrashReporter.recordException(error)
        }
    }
}
