package app.main

import app.ui.util.CrashReporter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to CrashReporter.recordException taking one Throwable (arity 1).
 */
class RecordExceptionFunction(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        CrashReporter::class.java,
        "recordException",
        "recordException(Ljava/lang/Throwable;)V",
        0
    ),
    Function1<Throwable, Unit> {
    /**
     * The receiver must be a CrashReporter, or the cast throws.
     */
    override fun invoke(p1: Throwable) {
        (receiver as CrashReporter).recordException(p1)
    }
}
