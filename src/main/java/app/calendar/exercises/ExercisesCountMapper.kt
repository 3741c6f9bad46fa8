/*
 * Turns a flow of lists into a flow of their sizes: each upstream list is passed downstream as its
 * element count, so a three-item list emits 3.
 */
package app.calendar.exercises

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExercisesCountMapper(private val upstream: Flow<List<*>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(private val downstream: FlowCollector<Int>) : FlowCollector<List<*>> {
        override suspend fun emit(value: List<*>) {
            downstream.emit(value.size)
        }
    }
}
