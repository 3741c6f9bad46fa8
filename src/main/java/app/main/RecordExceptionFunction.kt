package app.main

import app.ui.util.CrashReporter

/**
 * Bound reference to CrashReporter.recordException taking one Throwable.
 */
class RecordExceptionFunction(private val receiver: CrashReporter) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        receiver.recordException(p1)
    }
}
