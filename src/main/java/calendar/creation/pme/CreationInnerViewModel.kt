package calendar.creation.pme

import app.calendar.PlayerMonitoring
import app.calendar.callbacks.EditionData
import app.calendar.callbacks.EventCreationInnerViewModel
import data.repository.SummaryRepository
import data.repository.TeamRepository
import kotlinx.coroutines.coroutineScope

abstract class CreationInnerViewModel<SubModel : Any>(
    private val repository: TeamRepository,
    private val teamRepository: SummaryRepository,
    protected val modelBuilder: CreationModelBuilder
) : EventCreationInnerViewModel<CreationModel, SubModel, PlayerMonitoring, PmeCreationSubmitter>() {

    /**
     * Creating and editing both fill the shared model from the event. The view model argument is
     * not read.
     */
    override suspend fun handleEvent(event: PlayerMonitoring, model: CreationModel, viewModel: PmeCreationSubmitter) =
            buildAndAssignAllModelProperties(event, model)

    final override suspend fun createEvent(editionData: EditionData) =
            checkNotNull(repository.getTeam(editionData.eventId, editionData.teamId, true))

    private suspend fun buildAndAssignAllModelProperties(event: PlayerMonitoring, model: CreationModel) {
        val fillInfos = coroutineScope {
            with(calendar.creation.pme.DefaultSubModelFillInfosBuilder(modelBuilder, event)) { build() }
        }
        model.fillInfos = fillInfos

        // Must run after fillInfos is built, because convocations are loaded for the team marked
        // true there.
        // With no team flagged (the event's team is not offered), the convocation page loads them
        // once the user has chosen a team, as for a new event.
        val convocations = if (!fillInfos.teams.containsValue(true)) null else modelBuilder.loadDefaultSubModelConvocations(event, fillInfos)
        model.convocations = convocations
        model.event = event
    }

}
