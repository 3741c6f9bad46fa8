/*
 * Wraps a downstream collector so that each map emitted upstream reaches it as a list of the map's
 * values, ordered by ExerciseOrderComparator.
 */
package app.calendar.exercises

import kotlinx.coroutines.flow.FlowCollector

class MapValuesCollector : FlowCollector<Map<String, ChooseExercisesViewModel.Item>> {
    override suspend fun emit(value: Map<String, ChooseExercisesViewModel.Item>) {
        // The map keys are dropped; only the item values are sorted and passed on, once per
        // emission.
        val values = value.values.sortedWith(ExerciseOrderComparator<ChooseExercisesViewModel.Item>())
        downstream.emit(values)
    }

    private val downstream: FlowCollector<List<ChooseExercisesViewModel.Item>>

    constructor(downstream: FlowCollector<List<ChooseExercisesViewModel.Item>>) {
        this.downstream = downstream
    }
}
