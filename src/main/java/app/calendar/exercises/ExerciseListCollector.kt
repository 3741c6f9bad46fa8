package app.calendar.exercises

import app.list.refreshItems
import calendar.creation.training.TrainingCreationState
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import kotlinx.coroutines.flow.FlowCollector

class ExerciseListCollector(
    private val fragment: ChooseExerciseFragment,
) : FlowCollector<List<TrainingCreationState.Exercises.CartExercise>> {
    /**
     * If the adapter is unset or is another type, the emitted list is dropped without error.
     */
    override suspend fun emit(value: List<TrainingCreationState.Exercises.CartExercise>) {
        (fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.listExercises).adapter as? ExerciseListAdapter)?.refreshItems(
            value,
        )
    }
}
