/*
 * Records the chosen questionnaire on the loader and recomputes validity, without the
 * notifyIfComplete call that team selection makes.
 */
package fillinfo

import app.calendar.AccountSubscriptionQuestionnaire

class QuestionnaireSelectedRef(private val viewModel: PmeFillInfosViewModel) :
    (AccountSubscriptionQuestionnaire) -> Unit {
    override fun invoke(navQuest: AccountSubscriptionQuestionnaire) {
        viewModel.loader.selectQuestionnaire(navQuest)
        viewModel.updateValidity()
    }
}
