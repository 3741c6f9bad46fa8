package eventdetail

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException

/**
 * A handler invoked when an exception is thrown while deleting an event.
 */
class DeleteEventExceptionHandler(private val viewModel: EventDetailViewModel) : (Throwable) -> Unit {

    /**
     * Clears the deleting flag and the pending dismissal, so the screen stays open. A
     * SilentException is not sent to Crashlytics.
     */
    override fun invoke(throwable: Throwable) {
        viewModel.run {
            isDeleting.value = false
            dismissEvent.value = null
            if (throwable !is SilentException) {
                Firebase.crashlytics.recordException(throwable)
            }
        }
    }
}
