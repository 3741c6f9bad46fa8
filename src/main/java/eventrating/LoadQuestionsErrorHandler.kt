package eventrating

import ca.t_2
import com.ixvelor.sdk.corev2.utils.SilentException
import app.messaging.e4_2

/**
 * Load questions error handler
 *
 */
internal class LoadQuestionsErrorHandler(private val viewModel: EventRatingViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // The UI moves to Error for every failure; only errors that are not SilentException go
        // through the calls below.
        viewModel.uiState.k(EventRatingViewModel.UiState.Error)
        if (error !is SilentException) {
            val controller = e4_2.h(sb.a_2.a).a.f
            val thread = Thread.currentThread()
            val date = y9.d_2.a(controller)
            y9.e_2.a(controller.e, t_2(controller, date, error, thread))
        }
    }

}
