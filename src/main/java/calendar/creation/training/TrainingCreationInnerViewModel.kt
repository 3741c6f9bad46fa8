package calendar.creation.training

import app.api.model.SessionType
import app.calendar.Training
import app.calendar.callbacks.EditionData
import app.calendar.callbacks.EventCreationInnerViewModel
import data.repository.SummaryRepository
import data.repository.TrainingRepository

abstract class TrainingCreationInnerViewModel<SubModel>(
    val trainingRepository: TrainingRepository,
    val teamRepository: SummaryRepository,
    val mapper: TrainingCreationModelBuilder,
) : EventCreationInnerViewModel<TrainingCreationState, SubModel, Training, TrainingCreationViewModel>() {
    /**
     * Loads the training being edited from the team and event ids in editionData.
     */
    override suspend fun createEvent(editionData: EditionData): Training =
        trainingRepository.getStatistics(
            teamId = editionData.teamId,
            trainingId = editionData.eventId,
            easy = true,
        )

    override suspend fun handleEvent(
        event: Training,
        model: TrainingCreationState,
        parentViewModel: TrainingCreationViewModel,
    ) {
        // Built first because the convocations below are derived from these fill infos.
        val fillInfos = mapper.loadDefaultSubModelFillInfos(event)

        model.fillInfos = fillInfos

        // Exercises are only available when the selected team's ACL allows them.
        fillInfos.teams.entries.firstOrNull { it.value }?.key?.let { teamSelected ->
            val teamAcls = teamRepository.fetchSummary(forceUpdate = false).teamAcls
            // A team missing from the ACL map, or whose ACL lacks EXERCISE, disables exercises. If
            // no team is flagged true, exercisesEnabled is left untouched.
            val team = teamAcls[teamSelected.teamId]?.contains(SessionType.EXERCISE) == true

            parentViewModel.exercisesEnabled.k(team)
        }

        model.convocations = mapper.loadDefaultSubModelConvocations(
            event = event,
            fillInfos = fillInfos,
        )

        model.exercises = mapper.buildModel(event)

        // The event is assigned only after every sub-model has been filled from it.
        model.event = event
    }
}
