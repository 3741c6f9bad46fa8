/*
 * Emits either the favorites, taken from a map and sorted into a list, or the plain exercises
 * list, chosen by a boolean. It then forwards every list from the chosen flow to the collector.
 */
package app.calendar.exercises

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestFirstContinuation {

    private val viewModel: ChooseExercisesViewModel

    constructor(viewModel: ChooseExercisesViewModel) {
        this.viewModel = viewModel
    }

    suspend fun invoke(
        collector: FlowCollector<List<ChooseExercisesViewModel.Item>>,
        value: Boolean,
    ) {
        // When value is true, the favorites map is turned into a sorted list by MapValuesFlow.
        val result: Flow<List<ChooseExercisesViewModel.Item>> =
            if (value) MapValuesFlow(viewModel.favorites)
            else viewModel.exercises
        collector.emitAll(result)
    }
}
