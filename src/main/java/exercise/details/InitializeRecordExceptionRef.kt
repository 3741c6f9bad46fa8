/*
 * Adapts a CrashReporter's recordException into a Throwable-to-Unit function, forwarding each
 * throwable unchanged.
 */
package exercise.details

import app.ui.util.CrashReporter

class InitializeRecordExceptionRef(private val crashReporter: CrashReporter) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) =
        this@InitializeRecordExceptionRef.crashReporter.recordException(p1)

}
