/*
 * Passes any throwable it is invoked with to CrashReporter for recording.
 */
package app.calendar.convocation

import app.ui.util.CrashReporter

class RecordExceptionHandler : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        CrashReporter.recordException(throwable)
    }
}
