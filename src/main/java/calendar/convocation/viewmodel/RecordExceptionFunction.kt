/*
 * Records any error with CrashReporter and leaves UI state unchanged.
 */
package calendar.convocation.viewmodel

import app.ui.util.CrashReporter

class RecordExceptionFunction : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        CrashReporter.recordException(e)
    }
}
