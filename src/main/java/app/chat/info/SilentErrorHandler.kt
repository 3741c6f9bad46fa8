package app.chat.info

import ca.t_2
import com.ixvelor.sdk.corev2.utils.SilentException
import app.messaging.e4_2

/**
 * Reports every error except SilentException. Unlike handleExceptionsActive, it leaves the
 * loading, progress and dismiss state untouched.
 */
class SilentErrorHandler(private val viewModel: ChatInformationsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error !is SilentException) {
            // Records the error with the crash reporter on its background worker
            val serviceLocator = e4_2.h(sb.a_2.a)
            val handler = serviceLocator.a.f
            val thread = Thread.currentThread()
            y9.e_2.a(handler.e, t_2(handler, y9.d_2.a(handler), error, thread))
        }
    }
}
