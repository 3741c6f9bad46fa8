/*
 * Adapts a one-argument questionnaire callback to the spinner's two-argument selection form by
 * dropping the Int index.
 */
package app.eventform

import app.calendar.AccountSubscriptionQuestionnaire

class QuestionnaireSelectedAction(
    private val action: (AccountSubscriptionQuestionnaire) -> Unit
) :
    (AccountSubscriptionQuestionnaire, Int) -> Unit {
    override fun invoke(q: AccountSubscriptionQuestionnaire, index: Int) {
        action(q)
    }
}
