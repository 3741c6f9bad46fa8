/*
 * Holds the "fill infos" step of training creation: the user picks a team, types, tags, a
 * perceived-effort value and questionnaire options, and the step enables or disables itself from
 * those choices. Questionnaire loading and team selection are handed to a FillInfosHandler, which
 * calls back into this class as its QuestionLoader. saveSubModel must run first: it stores the
 * team ACLs that onTeamSelected reads, applies the initial team and then moves loadState to FILL.
 * Team changes show or hide accommodation, performance and exercise options, and for new PRO
 * events they also pull recommended tags.
 */
package calendar.eventfill

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.model.AppEdition
import app.api.model.SessionType
import app.calendar.AnswersRate
import app.calendar.AccountSubscriptionTaxonomy
import app.calendar.Profile.Team
import app.calendar.Training
import app.ui.util.CrashReporter
import app.eventform.FillInfosHandler
import app.eventform.FillInfosHandler.QuestionLoader
import app.eventform.FillInfosHandler.State
import app.login2.withTime
import app.ui.util.launchSafe
import calendar.creation.training.TrainingCreationInnerViewModel
import calendar.creation.training.TrainingCreationModelBuilder
import calendar.creation.training.TrainingCreationState
import calendar.creation.training.TrainingCreationState.FillInfos
import com.ixvelor.sdk.corev2.utils.NoQuestionnaireException
import com.ixvelor.sdk.corev2.utils.SilentException
import calendar.creation.training.loadDefaultSubModelFillInfos
import kotlinx.coroutines.coroutineScope
import data.repository.ConvocationRepository
import data.repository.SummaryRepository
import data.repository.TrainingPlanRepository
import data.repository.TrainingRepository

class TrainingFillInfosViewModel(
    profileDataSource: SummaryRepository,
    trainingDataSource: TrainingRepository,
    accountSubscriptionDataSource: ConvocationRepository,
    questionnaireDataSource: TrainingPlanRepository,
    modelBuilder: TrainingCreationModelBuilder,
    eventId: String?,
    private val product: AppEdition
) : TrainingCreationInnerViewModel<FillInfos>(trainingDataSource, profileDataSource, modelBuilder),
    QuestionLoader<Training> {

    private val accountSubscriptionSource = accountSubscriptionDataSource
    private val questionnaireSource = questionnaireDataSource
    private val eventId: String? = eventId

    /**
     * The fourth flag is true only for a training edition opening a new event, that is with no
     * eventId.
     */
    private val fillInfosHandler = FillInfosHandler(
        profileDataSource,
        this,
        false,
        isTrainingProduct(product) && eventId == null,
        false
    )

    /**
     * Shares the handler's LiveData, so the states written here are the ones the handler's
     * observers see.
     */
    val loadState: MutableLiveData<State> = fillInfosHandler.stateLiveData

    val formModel: FillInfosHandler<Training> get() = fillInfosHandler

    /**
     * Set in saveSubModel and read only when onTeamSelected gets a non-null team, so such a call
     * before saveSubModel throws UninitializedPropertyAccessException.
     */
    private lateinit var teamsAcl: Map<String, Set<SessionType>>

    val hasExerciseAccess = MutableLiveData(false)

    /**
     * For new PRO events, holds the ids of every fetched convocation; fetchTagsRecommendations
     * drops checked tags whose id is in this set.
     */
    var selectedTags: Set<String> = setOf()

    val accommodationVisible = MutableLiveData(false)

    /**
     * Starts visible only for MYCOACHBYFFE; for PRO, onTeamSelected turns it on per team.
     */
    private val performanceVisible = MutableLiveData(isTrainingProduct(product) && product != AppEdition.PRO)
    val performanceVisibility: LiveData<Boolean> = performanceVisible

    val tagsSelection = MutableLiveData<Map<AccountSubscriptionTaxonomy, Boolean>>()

    override fun notifyTeamChanged() {
        model.convocations = null
    }

    override fun updateSubModel(model: TrainingCreationState, subModel: FillInfos) {
        model.fillInfos = subModel
    }

    override fun createSubModel(model: TrainingCreationState): FillInfos? {
        return model.fillInfos
    }

    /**
     * Any failure moves the screen to ERROR, but SilentException is not sent to CrashReporter.
     */
    override fun handleInitExceptions(e: Throwable) {
        loadState.value = State.ERROR
        if (e !is SilentException) {
            CrashReporter.recordException(e)
        }
    }

    override suspend fun loadSubModel(model: TrainingCreationState): FillInfos {
        return coroutineScope { loadDefaultSubModelFillInfos(mapper, event) }
    }

    override fun onInitializeStart() {
        loadState.value = State.LOADING
    }

    override suspend fun fetchQuestionnaires(event: Training): AnswersRate {
        // A null result becomes NoQuestionnaireException, so the handler sees a missing
        // questionnaire as an error, not as an empty value.
        return questionnaireSource.saveTrainingSession(event, true) ?: throw NoQuestionnaireException()
    }

    override suspend fun saveSubModel(subModel: FillInfos) {
        // teamsAcl must be filled before onTeamSelected below, and FILL is set only after the team
        // has been applied.
        val teamCreating = fillInfosHandler.init(subModel.teams, subModel.questionnaires, event)
        val summary = checkNotNull(teamRepository.fetchSummary(false))
        teamsAcl = summary.teamAcls


        // The same guard as in fetchTagsRecommendations, so selectedTags is only filled when
        // recommendations can run.
        if (product == AppEdition.PRO && event == null) {
            val convocations = accountSubscriptionSource.fetchAll()
            selectedTags = convocations.map { it.id }.toSet()
        }

        if (isProProduct(product)) {
            tagsSelection.value = subModel.tags
        }

        onTeamSelected(teamCreating)
        loadState.value = State.FILL
    }

    fun updateIntervalSelection(rpe: Int?) {
        // Clears every key and then marks one: with keys 1..10 and rpe 7, only 7 is true; null
        // leaves all false.
        subModel.rpe.keys.forEach { key -> subModel.rpe[key] = false }

        if (rpe != null) {
            subModel.rpe[rpe] = true
        }

        refreshEnabledState()
    }

    fun updateTags(tags: Set<AccountSubscriptionTaxonomy>) {
        // Only existing keys change: with keys {A, B, C} and tags {B, D}, B becomes true, A and C
        // false, and D is ignored.
        subModel.tags.keys.forEach { key -> subModel.tags[key] = tags.contains(key) }
        tagsSelection.value = subModel.tags
        refreshEnabledState()
    }

    fun onTeamSelected(team: Team?) {
        fillInfosHandler.selectTeam(team)

        // For PRO, accommodation and performance follow the team's ACL; for other editions
        // accommodation is always shown and performance is left alone.
        if (product == AppEdition.PRO) {
            if (team != null && teamsAcl[team.id]?.contains(SessionType.ACCOMMODATION) == true) {
                accommodationVisible.value = true
            } else {
                subModel.location = null
                refreshEnabledState()
                accommodationVisible.value = false
            }

            val teamCanLoadQuestionnaire = team != null && teamsAcl[team.id]?.contains(SessionType.PERFORMANCE) == true
            if (teamCanLoadQuestionnaire) {
                performanceVisible.value = true
            } else {
                // A team without PERFORMANCE access loses the chosen questionnaire, the
                // questionnaire list, the uniqueness choice and the effort value before the
                // section is hidden.
                fillInfosHandler.selectQuestionnaire(null)
                refreshEnabledState()
                fillInfosHandler.questionnairesLiveData.value = emptyMap()
                updateSelection(false)
                updateIntervalSelection(null)
                performanceVisible.value = false
            }
        } else {
            accommodationVisible.value = true
        }
        // False when no team is selected.
        hasExerciseAccess.value = team?.let { hasExerciseAccess(it, teamsAcl) } == true
        fetchTagsRecommendations()

        refreshEnabledState()
    }

    fun updateSelection(checked: Boolean) {
        // Null when there is no eventId, otherwise the eventId paired with the checkbox value.
        subModel.questionnaireUnique = eventId?.let { it to checked }
        refreshEnabledState()
    }

    fun refreshEnabledState() {
        // True only when at least one team and at least one type are checked.
        isLoading.value = subModel.teams.containsValue(true)
                && subModel.types.containsValue(true)

    }

    fun fetchTagsRecommendations() {
        viewModelScope.launchSafe(CrashReporter::recordException) {
            // Runs only for a new PRO event; exceptions are passed to CrashReporter.
            if (!(product == AppEdition.PRO && event == null)) return@launchSafe

            // Uses the first checked team and does nothing when none is checked.
            val team = subModel.teams.entries.firstOrNull { it.value }?.key ?: return@launchSafe

            val date = subModel.date.withTime(subModel.startTime.first.toInt(), subModel.startTime.second.toInt())
            val trainingTaxonomies = trainingRepository.getTrainingsBetween(team.id, date).orEmpty()

            // Indexes tags by id so the returned ids map back to existing keys; unknown ids are
            // skipped. Example: checked {A, X} with X's id in selectedTags and returned id b gives
            // {A, B}.
            val tags = subModel.tags.keys.associateBy { it.id }
            val fromTags = subModel.tags.filterValues { it }.keys.toMutableSet()

            // Drop the account's own tags before adding the recommended ones
            fromTags.removeAll { selectedTags.contains(it.id) }

            trainingTaxonomies.forEach {
                tags[it]?.let { recommendation -> fromTags.add(recommendation) }
            }
            updateTags(fromTags)
        }
    }

    companion object {
        private fun isTrainingProduct(product: AppEdition) = product == AppEdition.PRO || product == AppEdition.MYCOACHBYFFE
        fun isProProduct(product: AppEdition) = product == AppEdition.PRO
        /**
         * False when the team has no ACL entry.
         */
        private fun hasExerciseAccess(team: Team, teamAcls: Map<String, Set<SessionType>>): Boolean {
            return teamAcls[team.id]?.contains(SessionType.EXERCISE) == true
        }
    }
}
