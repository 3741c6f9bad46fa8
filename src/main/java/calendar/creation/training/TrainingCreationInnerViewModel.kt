package calendar.creation.training

import app.api.model.SessionType
import app.calendar.Training
import app.calendar.callbacks.EditionData
import app.calendar.callbacks.EventCreationInnerViewModel
import data.repository.SummaryRepository
import data.repository.TrainingRepository
import kotlinx.coroutines.coroutineScope

abstract class TrainingCreationInnerViewModel<SubModel : Any>(
    val trainingRepository: TrainingRepository,
    val teamRepository: SummaryRepository,
    val mapper: TrainingCreationModelBuilder,
) : EventCreationInnerViewModel<TrainingCreationState, SubModel, Training, TrainingCreationViewModel>() {
    /**
     * Loads the training being edited from the team and event ids in editionData.
     */
    override suspend fun createEvent(editionData: EditionData): Training =
        checkNotNull(trainingRepository.getStatistics(
            editionData.teamId,
            editionData.eventId,
            true,
        ))

    override suspend fun handleEvent(
        event: Training,
        model: TrainingCreationState,
        parentViewModel: TrainingCreationViewModel,
    ) {
        // Built first because the convocations below are derived from these fill infos.
        val fillInfos = coroutineScope { loadDefaultSubModelFillInfos(mapper, event) }

        model.fillInfos = fillInfos

        // Exercises are only available when the selected team's ACL allows them.
        fillInfos.teams.entries.firstOrNull { it.value }?.key?.let { teamSelected ->
            val teamAcls = checkNotNull(teamRepository.fetchSummary(false)).teamAcls
            // A team missing from the ACL map, or whose ACL lacks EXERCISE, disables exercises. If
            // no team is flagged true, exercisesEnabled is left untouched.
            val team = teamAcls[teamSelected.id]?.contains(SessionType.EXERCISE) == true

            parentViewModel.exercisesEnabled.value = team
        }

        // With no team flagged (the event's team is not offered), the convocation page loads them
        // once the user has chosen a team, as for a new event.
        model.convocations = if (!fillInfos.teams.containsValue(true)) null else mapper.loadDefaultSubModelConvocations(
            event,
            fillInfos,
        )

        model.exercises = mapper.buildModel(event)

        // The event is assigned only after every sub-model has been filled from it.
        model.event = event
    }
}
