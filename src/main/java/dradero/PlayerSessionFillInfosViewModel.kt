/*
 * Holds the state behind the player-session fill-infos form. It builds the sub-model through
 * FillInfosLoader and hands the teams and questionnaires to a FillInfosHandler. It publishes
 * LOADING, FILL or ERROR through a load-state LiveData that is the same object as the handler's
 * own state LiveData. The selection setters forward to the handler and then recompute canContinue.
 */
package dradero

import androidx.lifecycle.MutableLiveData
import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.AnswersRate
import app.calendar.PlayerSession
import app.calendar.Profile
import app.eventform.FillInfosHandler
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.MemberRepository
import data.repository.SummaryRepository
import data.repository.TrainingPlanRepository
import com.ixvelor.sdk.corev2.utils.NoQuestionnaireException
import kotlinx.coroutines.coroutineScope
import playersession.FillInfosLoader
import playersession.FillInfosUseCase
import playersession.ModelViewModel
import playersession.PlayerSessionModel
import playersession.PlayerSessionModel.PlayerSessionSubModel

class PlayerSessionFillInfosViewModel(
    modelBuilder: FillInfosUseCase,
    playerSessionDataSource: MemberRepository,
    profileDataSource: SummaryRepository,
    private val questionnaireDataSource: TrainingPlanRepository
) : ModelViewModel(modelBuilder, playerSessionDataSource), FillInfosHandler.QuestionLoader<PlayerSession> {

    val selector: FillInfosHandler<PlayerSession> = FillInfosHandler(profileDataSource, this, false, true, true)
    /**
     * Same LiveData instance as selector.stateLiveData, so states set here and states set by the
     * selector reach the same observers.
     */
    val loadState: MutableLiveData<FillInfosHandler.State> = selector.stateLiveData

    override suspend fun buildSubModel(model: PlayerSessionModel): PlayerSessionSubModel {
        return coroutineScope { with(FillInfosLoader(modelBuilder, modelContext)) { load() } }
    }

    override suspend fun onSubModelLoaded(subModel: PlayerSessionSubModel) {
        // The cast throws if selector.init returns anything other than a team. FILL is posted only
        // after that first team has been selected.
        setTeamSelected(selector.init(subModel.teams, subModel.questionnaires, modelContext) as Profile.Team)
        loadState.value = FillInfosHandler.State.FILL
    }

    override fun showLoading() {
        loadState.value = FillInfosHandler.State.LOADING
    }

    fun setTeamSelected(team: Profile.Team) {
        selector.selectTeam(team)
        refreshCanContinue()
    }

    fun setQuestionnaireSelected(questionnaire: AccountSubscriptionQuestionnaire) {
        selector.selectQuestionnaire(questionnaire)
        refreshCanContinue()
    }

    override fun notifyTeamChanged() {
        // Nothing to do here
    }


    fun refreshCanContinue() {
        // True only when some team and some type map to true and the name has a non-whitespace
        // character; e.g. a name of "  " gives false whatever the selections.
        canContinue.value = subModel.teams.containsValue(true) && subModel.types.containsValue(true) && !subModel.name.isNullOrBlank()
    }

    override fun setSubModel(model: PlayerSessionModel, subModel: PlayerSessionSubModel) {
        model.subModel = subModel
    }

    override fun getSubModel(model: PlayerSessionModel?): PlayerSessionSubModel? {
        // A null model throws a NullPointerException here.
        return model!!.subModel
    }

    override suspend fun fetchQuestionnaires(event: PlayerSession): AnswersRate {
        // A null result from saveTraining becomes a NoQuestionnaireException.
        return questionnaireDataSource.saveTraining(event, true) ?: throw NoQuestionnaireException()
    }

    override fun onError(error: Throwable) {
        loadState.value = FillInfosHandler.State.ERROR
        // Report to Crashlytics
        if (error !is SilentException) {
            Firebase.crashlytics.recordException(error)
        }
    }
}
