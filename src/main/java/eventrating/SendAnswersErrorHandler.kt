package eventrating

import app.calendar.Questionnaire
import ca.t_2
import com.ixvelor.sdk.corev2.utils.SilentException
import eventrating.EventRatingViewModel.UiState
import app.messaging.e4_2

internal class SendAnswersErrorHandler(
    private val viewModel: EventRatingViewModel,
    private val questionnaire: Questionnaire
) : (Throwable) -> Unit {

    /**
     * Resets the request and shows the questionnaire again for every error, silent ones included,
     * so the form can be sent again.
     */
    override fun invoke(error: Throwable) {
        viewModel.ratingRequest.k(null)
        viewModel.uiState.k(UiState.Loaded(questionnaire))

        // Report the error unless it is silent
        if (error is SilentException) return
        val controller = e4_2.h(sb.a_2.a).a.f
        val thread = Thread.currentThread()
        val date = y9.d_2.a(controller)
        y9.e_2.a(controller.e, t_2(controller, date, error, thread))
    }
}
