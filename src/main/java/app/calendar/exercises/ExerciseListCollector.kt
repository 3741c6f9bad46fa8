/*
 * Passes each emitted item list to the exercise list's adapter. If that adapter is not an
 * ExerciseListAdapter, the list is dropped without any effect.
 */
package app.calendar.exercises

import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import kotlinx.coroutines.flow.FlowCollector

class ExerciseListCollector(
    private val fragment: ChooseExerciseFragment,
) : FlowCollector<List<ChooseExercisesViewModel.Item>> {
    override suspend fun emit(value: List<ChooseExercisesViewModel.Item>) {
        (fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.listExercises).adapter as? ExerciseListAdapter)?.refreshItems(
            value,
        )
    }
}
