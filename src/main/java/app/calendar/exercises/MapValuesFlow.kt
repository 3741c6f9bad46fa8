/*
 * A flow that changes a map-emitting flow into a list-emitting one.
 */
package app.calendar.exercises

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapValuesFlow : Flow<List<ChooseExercisesViewModel.Item>> {
    /**
     * Each collect starts a fresh collection of upstream, with the caller's collector wrapped in a
     * MapValuesCollector.
     */
    override suspend fun collect(collector: FlowCollector<List<ChooseExercisesViewModel.Item>>) {
        upstream.collect(MapValuesCollector(collector))
    }

    private val upstream: Flow<Map<String, ChooseExercisesViewModel.Item>>

    constructor(upstream: Flow<Map<String, ChooseExercisesViewModel.Item>>) {
        this.upstream = upstream
    }
}
