package fillinfo

import app.api.model.SessionType2
import app.calendar.PlayerMonitoring
import app.calendar.PlayerMonitoringType
import app.calendar.Profile.Team
import app.calendar.callbacks.EventCreationModel
import app.eventform.FillInfosHandler
import app.eventform.FillInfosHandler.QuestionLoader
import app.eventform.FillInfosHandler.State
import app.image.parseEnum
import app.ui.util.SingleLiveEvent
import calendar.creation.pme.CreationInnerViewModel
import calendar.creation.pme.CreationModel
import calendar.creation.pme.CreationModelBuilder
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.SummaryRepository
import data.repository.TeamRepository
import data.repository.TrainingPlanRepository
import java.util.Locale

class PmeFillInfosViewModel(
    profileDataSource: SummaryRepository,
    playerMonitoringDataSource: TeamRepository,
    private val questionnaireDataSource: TrainingPlanRepository,
    modelBuilder: CreationModelBuilder
) : CreationInnerViewModel(playerMonitoringDataSource, profileDataSource, modelBuilder), QuestionLoader {

  private val loader: FillInfosHandler<PlayerMonitoring> = FillInfosHandler(profileDataSource, this, true, true, true)

  val loadingState = loader.stateLiveData
  val completionEvent = SingleLiveEvent<Unit?>()

  override fun onInitializeStart() {
    loader.stateLiveData.value = State.LOADING
  }

  override suspend fun onSubModelLoaded(subModel: CreationModel.FillInfos?) {
    // loader.init must yield a Team for an existing or new event, or the non-null assertion on
    // applyResult throws.
    val selectedTeam = loader.init(subModel!!.teams, subModel.questionnaires, event) as Team?
    (event as PlayerMonitoring?)?.let { playerMonitoring ->
      subModel.types.keys.firstOrNull { it.id == playerMonitoring.type }?.let {
        selectType(it)
      }
    }

    // The team is applied after the type, so the completion check sees both selections.
    applyResult(selectedTeam!!)
    loader.stateLiveData.value = State.FILL
  }

  private fun applyResult(team: Team) {
    loader.selectTeam(team)
    updateValidity()
    notifyIfComplete()
  }

  fun selectType(type: PlayerMonitoringType) {
    val subModel = fillInfos as CreationModel.FillInfos
    // Types are single-choice, so every entry is cleared before the chosen one is marked.
    subModel.types.forEach { it.setValue(false) }
    subModel.types[type] = true
    // The type id, uppercased with the default locale, is looked up among SessionType2 constants.
    loader.setClub(parseEnum(SessionType2.values(), type.id.uppercase(Locale.getDefault())))
    // Questionnaire selection depends on the club just set, so it is refreshed after setClub.
    loader.updateQuestionnaireSelection()
    updateValidity()
    notifyIfComplete()
  }

  override suspend fun fetchQuestionnaires(entityId: Any?) = questionnaireDataSource.saveTrainingMarks(entityId as PlayerMonitoring, true)

  override suspend fun buildModel(model: EventCreationModel?) =
      modelBuilder.buildFillInfos()

  override fun handleInitExceptions(e: Throwable?) {
    loader.stateLiveData.value = State.ERROR
    // SilentException still shows the error state but is not reported to Crashlytics.
    if (e !is SilentException) {
      e?.let { Firebase.crashlytics.recordException(it) }
    }
  }

  override fun setSubModel(model: EventCreationModel?, subModel: Any?) {
    (model as CreationModel).fillInfos = subModel as CreationModel.FillInfos
  }

  override fun getSubModel(model: EventCreationModel?) = (model as CreationModel).fillInfos

  override fun notifyTeamChanged() {
    (model as CreationModel).convocations = null
  }

  // Signals completion once a type and a team are chosen and no questionnaire is left to pick
  private fun notifyIfComplete() {
    val subModel = fillInfos as CreationModel.FillInfos
    // A questionnaire list that is not loaded yet (null) counts as incomplete.
    if (subModel.types.containsValue(true) && subModel.teams.containsValue(true) && loader.questionnaires.value?.isEmpty() == true) {
      completionEvent.value = null
    }
  }

  private fun updateValidity() {
    val subModel = fillInfos as CreationModel.FillInfos
    isLoading.value = subModel.teams.containsValue(true)
        && subModel.types.containsValue(true)
        && !subModel.name.isNullOrBlank()
        && subModel.questionnaires.containsValue(true)
  }
}
