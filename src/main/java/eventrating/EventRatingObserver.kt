/*
 * Binds the evaluation tab's views to one view-model value, with each instance fixed to a kind.
 * Values arrive untyped and are cast per kind. Kinds 0 to 3 set view state. Every other kind only
 * shows a snackbar and ignores the value.
 */
package eventrating

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.api.model.QuestionType
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import kotlinx.android.synthetic.main.fragment_event_detail_rating.*

/**
 * The evaluation tab's observers, one per view-model field (kind): 0 rating, 1 rating enabled,
 * 2 questionnaire state, 3 submit enabled, 4 failed request, 5 rating saved, 6 answers sent.
 */
internal class EventRatingObserver(private val fragment: EventRatingFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        with(fragment) {
            when (kind) {
                0 -> {
                    // A null rating shows zero stars and hides the delete button; 3.5f shows three
                    // and a half stars with the button visible.
                    ratingBar.rating = (value as Float?) ?: 0f
                    btnDeleteRating.isVisible = value != null
                }
                1 -> {
                    // Comparing with true treats a null value as disabled.
                    ratingBar.isEnabled = value == true
                    btnDeleteRating.isEnabled = value == true
                }
                2 -> {
                    // Any state other than Loaded yields null, which hides the list and the send
                    // button.
                    val questionnaire = (value as? EventRatingViewModel.UiState.Loaded)?.questionnaire
                    questionsList.isVisible = questionnaire != null
                    btnSendRating.isVisible = questionnaire != null
                    tvQuestionnaireState.isVisible = value == EventRatingViewModel.UiState.Unavailable ||
                        value == EventRatingViewModel.UiState.Error
                    // The Error state gets the general error text; any other state gets the
                    // answered text, which is visible only for Unavailable.
                    tvQuestionnaireState.setText(
                        if (value == EventRatingViewModel.UiState.Error) R.string.error_general
                        else R.string.calendar_event_detail_rating_answered
                    )
                    if (questionnaire != null) {
                        // The adapter shows slider and comment questions, pre then post.
                        (questionsList.adapter as QuestionAdapter).apply {
                            // Questions of any other type are dropped. A slider takes the stored
                            // answer for its id, or null when unanswered. Every comment question
                            // shares the single viewModel.comment.
                            items = (questionnaire.preQuestions + questionnaire.postQuestions).mapNotNull {
                                when (it.type) {
                                    QuestionType.SLIDER -> QuestionAdapter.QuestionItem.DiscreteItem(it, viewModel.answers[it.id])
                                    QuestionType.COMMENT -> QuestionAdapter.QuestionItem.StringItem(it, viewModel.comment)
                                    else -> null
                                }
                            }
                            // The whole list is replaced, so every row is rebound.
                            notifyDataSetChanged()
                        }
                    }
                }
                3 -> btnSendRating.isEnabled = value == true
                4 -> Snackbar.make(requireView(), R.string.error_general, Snackbar.LENGTH_SHORT).show()
                5 -> Snackbar.make(requireView(), R.string.calendar_rating_success, Snackbar.LENGTH_SHORT).show()
                else -> Snackbar.make(requireView(), R.string.calendar_event_detail_rating_sent, Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
