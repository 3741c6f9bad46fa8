/*
 * Drives the fill-infos step of event creation by building the FillInfos sub-model and passing its
 * teams, questionnaires and the edited event to a FillInfosHandler. The handler is given this view
 * model as its question loader, so questionnaires come back through fetchQuestionnaires. The
 * handler's state moves from LOADING to FILL once saveSubModel has applied the selections, or to
 * ERROR on an init failure. Each type or team selection reruns the validity and completion checks.
 */
package fillinfo

import app.api.model.SessionType2
import app.calendar.AnswersRate
import app.calendar.PlayerMonitoring
import app.calendar.PlayerMonitoringType
import app.calendar.Profile.Team
import app.eventform.FillInfosHandler
import app.eventform.FillInfosHandler.QuestionLoader
import app.eventform.FillInfosHandler.State
import app.image.parseEnum
import app.ui.util.SingleLiveEvent
import calendar.creation.pme.CreationInnerViewModel
import calendar.creation.pme.CreationModel
import calendar.creation.pme.CreationModelBuilder
import calendar.creation.pme.DefaultSubModelFillInfosBuilder
import com.ixvelor.sdk.corev2.utils.NoQuestionnaireException
import kotlinx.coroutines.coroutineScope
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
) : CreationInnerViewModel<CreationModel.FillInfos>(playerMonitoringDataSource, profileDataSource, modelBuilder), QuestionLoader<PlayerMonitoring> {

  val loader: FillInfosHandler<PlayerMonitoring> = FillInfosHandler(profileDataSource, this, true, true, true)

  val loadingState = loader.stateLiveData
  /**
   * Fires with a null payload, so observers react to the event itself and not to its value.
   */
  val completionEvent = SingleLiveEvent<Unit?>()

  override fun onInitializeStart() {
    loader.stateLiveData.value = State.LOADING
  }

  override suspend fun saveSubModel(subModel: CreationModel.FillInfos) {
    // loader.init yields no team for a new event offered several teams: the user picks one.
    val selectedTeam = loader.init(subModel.teams, subModel.questionnaires, event)
    // When editing an existing event, the type whose id matches the event's type is preselected;
    // if none matches, the types stay as they are.
    event?.let { playerMonitoring ->
      subModel.types.keys.firstOrNull { it.id == playerMonitoring.type }?.let {
        selectType(it)
      }
    }

    applyResult(selectedTeam)
    // FILL is set only after the team and type are applied, so the form appears with its
    // selections already in place.
    loader.stateLiveData.value = State.FILL
  }

  private fun applyResult(team: Team?) {
    loader.selectTeam(team)
    updateValidity()
    notifyIfComplete()
  }

  fun selectType(type: PlayerMonitoringType) {
    // Types act as a single choice: every entry is cleared before the picked one is set to true.
    subModel.types.entries.forEach { it.setValue(false) }
    subModel.types[type] = true
    // The type id is uppercased to look up a SessionType2 constant, so an id "abc" is matched
    // against "ABC".
    loader.club = parseEnum(SessionType2.values(), type.id.uppercase(Locale.getDefault()))
    loader.updateQuestionnaireSelection()
    updateValidity()
    notifyIfComplete()
  }

  /**
   * A null result from the repository becomes a NoQuestionnaireException instead of an empty rate.
   */
  override suspend fun fetchQuestionnaires(event: PlayerMonitoring): AnswersRate =
      questionnaireDataSource.saveTrainingMarks(event, true) ?: throw NoQuestionnaireException()

  override suspend fun loadSubModel(model: CreationModel) =
      coroutineScope { with(DefaultSubModelFillInfosBuilder(modelBuilder, null)) { build() } }

  override fun handleInitExceptions(e: Throwable) {
    loader.stateLiveData.value = State.ERROR
    // A SilentException still sets ERROR but is not recorded in Crashlytics.
    if (e !is SilentException) {
      Firebase.crashlytics.recordException(e)
    }
  }

  override fun updateSubModel(model: CreationModel, subModel: CreationModel.FillInfos) {
    model.fillInfos = subModel
  }

  override fun createSubModel(model: CreationModel) = model.fillInfos

  override fun notifyTeamChanged() {
    // Changing the team discards any convocations already on the model.
    model.convocations = null
  }

  // Signals completion once a type and a team are chosen and no questionnaire is left to pick
  fun notifyIfComplete() {
    // A questionnaire list that is still null does not count as complete; only a loaded, empty
    // list does.
    if (subModel.types.containsValue(true) && subModel.teams.containsValue(true) && loader.questionnairesLiveData.value?.isEmpty() == true) {
      completionEvent.value = null
    }
  }

  fun updateValidity() {
    // Validity is written into isLoading, so a name of only spaces makes it false even when a
    // team, a type and a questionnaire are chosen.
    isLoading.value = subModel.teams.containsValue(true)
        && subModel.types.containsValue(true)
        && !subModel.name.isNullOrBlank()
        && subModel.questionnaires.containsValue(true)
  }
}
