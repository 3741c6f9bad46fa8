/*
 * Keeps the filter icon's enabled look in step with two sources: the view model's load-state
 * LiveData, turned into a flow, and its filterApplied flow.
 */
package app.calendar.exercises

import androidx.lifecycle.asFlow
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.customviews.IconWithIndicator
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class FilterStateCollector(private val fragment: ChooseExerciseFragment) {

    class FilterIconCollector(private val fragment: ChooseExerciseFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // requireView throws when the fragment has no view, so collection must only run while
            // the view exists.
            fragment.requireView()
                .findViewById<IconWithIndicator>(R.id.iwiFilter)
                .setIconEnabled(value)
        }

    }

    // Combines the load state with the filter flag and forwards the result to the filter icon.
    suspend fun collect() {
        // Gives true when the list is READY or a filter is applied, so LOADING with a filter still
        // gives true. combine emits only after both sources have a value, and then again on each
        // change.
        combine<ChooseExercisesViewModel.LoadState, Boolean, Boolean>(fragment.viewModel.state.asFlow(), fragment.viewModel.filterApplied) { state, filterApplied ->
            state == ChooseExercisesViewModel.LoadState.READY || filterApplied
        }
            .collect(FilterIconCollector(fragment))
    }

}
