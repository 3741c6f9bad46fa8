/*
 * Function object that passes each throwable it receives to the crash reporter's recordException.
 */
package exercise.details

import app.ui.util.CrashReporter

private class RecordExceptionFunctionRefCopy(private val receiver: CrashReporter) : (Throwable) -> Unit {

  override fun invoke(p: Throwable) {
    receiver.recordException(p)
  }
}
