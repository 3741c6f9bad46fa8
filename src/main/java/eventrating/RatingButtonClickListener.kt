/*
 * Reads the view model at click time and launches in its scope, so the request continues if the
 * view goes away. Each path has its own error handler.
 */
package eventrating

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.util.launchSafe

/**
 * Kind 0 sends the loaded questionnaire's answers; kind 1 deletes the event's star rating.
 */
internal class RatingButtonClickListener(private val fragment: EventRatingFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        if (kind == 0) {
            // Without a Loaded questionnaire the click does nothing.
            val questionnaire = (viewModel.uiState.value as? EventRatingViewModel.UiState.Loaded)?.questionnaire ?: return
            viewModel.viewModelScope.launchSafe(SendAnswersErrorHandler(viewModel, questionnaire)) {
                sendAnswersJob(viewModel, questionnaire)
            }
        } else {
            viewModel.viewModelScope.launchSafe(EventRateErrorHandler(viewModel)) { EventRateContinuation(viewModel, null)() }
        }
    }
}
