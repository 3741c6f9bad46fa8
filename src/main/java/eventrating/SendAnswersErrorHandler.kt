/*
 * Handles a failed answer submission by clearing ratingRequest and putting the questionnaire back
 * in the Loaded state. It then passes the error to CrashReporter unless it is a SilentException.
 */
package eventrating

import app.calendar.Questionnaire
import app.ui.util.CrashReporter
import com.ixvelor.sdk.corev2.utils.SilentException
import eventrating.EventRatingViewModel.UiState

internal class SendAnswersErrorHandler(
    private val viewModel: EventRatingViewModel,
    private val questionnaire: Questionnaire
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.ratingRequest.value = null
        viewModel.uiState.value = UiState.Loaded(questionnaire)

        // Report the error unless it is silent
        if (error is SilentException) return
        CrashReporter.recordException(error)
    }
}
