/*
 * Marks the questionnaire load as failed by setting the Error state, and records any error that is
 * not a SilentException.
 */
package eventrating

import app.ui.util.CrashReporter
import com.ixvelor.sdk.corev2.utils.SilentException

/**
 * Load questions error handler
 *
 */
internal class LoadQuestionsErrorHandler(private val viewModel: EventRatingViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.uiState.value = EventRatingViewModel.UiState.Error
        if (error !is SilentException) {
            CrashReporter.recordException(error)
        }
    }

}
