/*
 * Emits an exercise count from a source chosen by a boolean: the number of favorites or the
 * exercisesCount flow. Every count from the chosen flow is forwarded to the collector.
 */
package app.calendar.exercises

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

class FlatMapLatestSecondContinuation {

    private val viewModel: ChooseExercisesViewModel

    constructor(viewModel: ChooseExercisesViewModel) {
        this.viewModel = viewModel
    }

    suspend fun invoke(
        collector: FlowCollector<Int>,
        value: Boolean,
    ) {
        val result: Flow<Int> =
            if (value) MapValuesFlow(viewModel.favorites).map { it.size }
            else viewModel.exercisesCount
        collector.emitAll(result)
    }
}
