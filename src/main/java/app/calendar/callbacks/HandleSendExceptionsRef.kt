package app.calendar.callbacks

import app.ui.util.CrashReporter
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.utils.SilentException

/**
 * Every failure updates loading and errorResId. Only causes that are not SilentException are also
 * reported to the crash reporter.
 */
class HandleSendExceptionsRef(private val viewModel: EventCreationViewModel<*, *, *>) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        viewModel.loading.value = false
        viewModel.errorResId.value = R.string.error_general
        if (cause !is SilentException) {
            // report the non-fatal exception
            CrashReporter.recordException(cause)
        }
    }
}
