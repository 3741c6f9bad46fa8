package app.calendar.callbacks

import app.core.AppContext
import app.crash.CrashReport
import app.crash.util.AsyncExecutor
import app.crash.util.CrashDate
import app.messaging.ServiceLocator
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.utils.SilentException

/**
 * Every failure updates loading and errorResId. Only causes that are not SilentException are also
 * reported, through the crash context's executor.
 */
class HandleSendExceptionsRef(private val viewModel: EventCreationViewModel<*, *, *>) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        viewModel.loading.k(false)
        viewModel.errorResId.k(R.string.error_general)
        if (cause !is SilentException) {
            // report the non-fatal exception
            val crashContext = ServiceLocator.getCrashReporter(AppContext).core.crashContext
            val thread = Thread.currentThread()
            val date = CrashDate.of(crashContext)
            AsyncExecutor.submit(crashContext.executor, CrashReport(crashContext, date, cause, thread))
        }
    }
}
