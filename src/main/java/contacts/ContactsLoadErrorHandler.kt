/*
 * Acts as a Throwable callback for contact loading: it always sets the view model state to ERROR,
 * then records the exception unless it is a SilentException.
 */
package contacts

import com.ixvelor.sdk.corev2.utils.SilentException
import app.ui.util.CrashReporter

class ContactsLoadErrorHandler(private val viewModel: ContactsViewModel) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        viewModel.stateLiveData.value = ContactsViewModel.ContactsState.ERROR
        // A SilentException is not reported.
        if (err !is SilentException) {
            CrashReporter.recordException(err)
        }
    }
}
