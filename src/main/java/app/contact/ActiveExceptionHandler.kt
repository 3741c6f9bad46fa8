package app.contact

import ca.t_2
import com.ixvelor.sdk.corev2.utils.SilentException
import app.messaging.e4_2

internal class ActiveExceptionHandler(private val viewModel: ContactProfileViewModel) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The error event is cleared first, even for a SilentException, which is then not
        // reported.
        viewModel.errorEvents.value = null
        if (throwable is SilentException) {
            return
        }
        // Queues a crash report for the throwable, with its date and the current thread
        val controller = e4_2.h(sb.a_2.a).a.f
        val thread = Thread.currentThread()
        val date = y9.d_2.a(controller)
        y9.e_2.a(controller.e, t_2(controller, date, throwable, thread))
    }
}
