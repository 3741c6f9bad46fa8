/*
 * Maps a questionnaire to its name, the label EventFormBinder gives the spinner.
 */
package app.eventform

import app.calendar.AccountSubscriptionQuestionnaire

object QuestionnaireNameSelector : (AccountSubscriptionQuestionnaire) -> String {
    override fun invoke(q: AccountSubscriptionQuestionnaire): String = q.name
}
