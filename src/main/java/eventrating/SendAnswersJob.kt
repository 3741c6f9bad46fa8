/*
 * Submits the rating. It shows Loading, turns each stored answer into a PlayerAnswerInput, and
 * adds the comment when there is one. It then sends the set through updateTrainingPlan and reloads
 * the event. Finally it marks the event rated and switches the UI to Unavailable.
 */
package eventrating

import app.api.model.QuestionType
import app.calendar.Questionnaire
import app.model.PlayerAnswerInput
import app.model.PlayerAnswersInput
import eventrating.EventRatingViewModel.UiState

internal suspend fun sendAnswersJob(viewModel: EventRatingViewModel, questionnaire: Questionnaire) {
    viewModel.uiState.value = UiState.Loading

    val answers = viewModel.answers
    val playerAnswerInputs = answers.map { PlayerAnswerInput(it.value, null) }
        .toMutableList()

    // The comment goes under the first answer id of the first COMMENT question in the pre and post
    // lists combined, and a blank comment is not sent.
    val commentQuestion = (questionnaire.preQuestions + questionnaire.postQuestions).find { it.type == QuestionType.COMMENT }
    if (commentQuestion != null && viewModel.comment.isNotBlank()) {
        playerAnswerInputs.add(PlayerAnswerInput(commentQuestion.answers[0].id, viewModel.comment))
    }

    viewModel.questionnaireDataSource.updateTrainingPlan(
        viewModel.event,
        PlayerAnswersInput(playerAnswerInputs.toSet(), null)
    )

    // Reload the event after sending the answers
    val event = viewModel.calendarEventDataSource.createEventFromTemplate(viewModel.event.id, true, null)
    // The reloaded event replaces the view model's copy.
    viewModel.event = event

    viewModel.eventRated.value = null // signal that the event is rated
    viewModel.uiState.value = UiState.Unavailable
}
