/*
 * Each pair emitted by the view model's selectedIndexFlow goes to the fragment's submitEvents,
 * with the item list first and the optional index second, both passed through unchanged.
 */
package calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

/**
 * Collects the view model's event list updates and hands them to the fragment.
 */
internal class CalendarStateCollector(private val fragment: CalendarFragment) {
    suspend fun CoroutineScope.handleStateChanges() {
        // collect suspends the calling coroutine until the flow completes or that coroutine is
        // cancelled.
        fragment.viewModel.selectedIndexFlow.collect(StateUpdateCollector(fragment))
    }

    private class StateUpdateCollector(private val fragment: CalendarFragment) : FlowCollector<Pair<List<CalendarAdapter2.CalendarItem>, Int?>> {
        override suspend fun emit(value: Pair<List<CalendarAdapter2.CalendarItem>, Int?>) {
            fragment.submitEvents(value.first, value.second)
        }
    }
}
