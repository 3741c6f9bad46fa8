/*
 * Selects the given questionnaire on the form model, then refreshes the view model's enabled state
 * after the change.
 */
package calendar.eventfill

import app.calendar.AccountSubscriptionQuestionnaire

public class QuestionnaireSelectedFunction(private val viewModel: TrainingFillInfosViewModel) : Function1<AccountSubscriptionQuestionnaire, Unit> {
    public override fun invoke(p1: AccountSubscriptionQuestionnaire): Unit {
        viewModel.formModel.selectQuestionnaire(p1)
        viewModel.refreshEnabledState()
    }
}
