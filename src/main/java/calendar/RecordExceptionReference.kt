/*
 * Adapts CrashReporter.recordException into a (Throwable) -> Unit function value, forwarding each
 * throwable unchanged.
 */
package calendar

import app.ui.util.CrashReporter

/**
 * Function reference to [CrashReporter.recordException].
 */
private class RecordExceptionReference(private val reporter: CrashReporter) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = reporter.recordException(p1)
}
