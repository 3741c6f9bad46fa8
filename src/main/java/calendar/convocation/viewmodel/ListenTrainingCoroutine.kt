/*
 * Turns a live stream of one training into convocation rows for the view model. run collects
 * watchTraining for the view model's trainingId. On each emission ConvocationsCollector keeps the
 * season players, sorts them by name and pairs each with an invitation status from the ratings,
 * then writes isPastLiveData and uiState. Collection goes on until the calling coroutine is
 * cancelled.
 */
package calendar.convocation.viewmodel

import app.api.model.AppEdition
import app.calendar.Training
import app.calendar.TrainingConvocation
import calendar.convocation.viewmodel.PlayerConvocationAdapter.ConvocationItem
import app.model.PlayerInTeamOutput
import calendar.convocation.viewmodel.PlayerConvocationsViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

class ListenTrainingCoroutine(private val players: List<PlayerInTeamOutput>,
                              private val viewModel: PlayerConvocationsViewModel,
                              private val ratings: List<TrainingConvocation> ) {
    // Builds the convocation list of the season players for every emitted training
    private class ConvocationsCollector(
        private val viewModel: PlayerConvocationsViewModel,
        private val playerIds: Set<String>,
        private val ratings: List<TrainingConvocation>
    ) : FlowCollector<Training?> {
        override suspend fun emit(value: Training?) {
            val players = mutableListOf<ConvocationItem>()
            if (value != null) {
                // Attendees outside the season roster are dropped. Status is null when no
                // convocation has that playerId, and on duplicates the first match wins.
                players += value.players
                    .filter { player -> playerIds.contains(player.id) }
                    .sortedWith(PlayerNameComparator())
                    .map { player ->
                        ConvocationItem(
                            ratings.firstOrNull { it.playerId == player.id }?.invitationStatus,
                            player,
                            value.duration
                        )
                    }

                // The clone leaves the training's own date untouched; a 10:00 start with duration
                // 90 gives an end of 11:30.
                val endTime = (value.date.clone() as Calendar).apply {
                    add(Calendar.MINUTE, value.duration)
                }

                // This is only written for a non-null training, so a null emission leaves the
                // previous value.
                viewModel.isPastLiveData.value =
                    endTime.before(Calendar.getInstance()) && viewModel.products in setOf(
                        AppEdition.CLASSIC,
                        AppEdition.MYCOACHBYFFHANDBALL,
                        AppEdition.MYCOACHBYFFE,
                        AppEdition.MYCOACHBYFFJDA
                    )
            }

            // A training whose attendees are all filtered out also shows Empty.
            viewModel.uiState.value = if (players.isEmpty() || value == null) {
                UiState.Empty
            } else {
                UiState.ExercisesLoaded(players, value)
            }
        }
    }

    /**
     * lastName, then firstName, compared ignoring case: "A","Bd" sorts before "Ab","C".
     */
    private class PlayerNameComparator : Comparator<Training.Player> {
        override fun compare(o1: Training.Player, o2: Training.Player) =
            String.CASE_INSENSITIVE_ORDER.compare(o1.lastName + "\u0000" + o1.firstName, o2.lastName + "\u0000" + o2.firstName)
    }

    suspend fun run() {
        // The roster id set is built once, so later roster changes need a new run.
        val playerIds = players
            .map { it.playerId }
            .toSet()

        viewModel.trainingDataSource.watchTraining(viewModel.trainingId)
            .collect(ConvocationsCollector(viewModel, playerIds, ratings))
    }
}
