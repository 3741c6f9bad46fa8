/*
 * Writes each emitted exercise count into the tvCount text through a format string resource; the
 * fragment's view must exist when it emits.
 */
package app.calendar.exercises

import android.widget.TextView
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.flow.FlowCollector

class ExerciseCountCollector(
    private val fragment: ChooseExerciseFragment,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.requireView().findViewById<TextView>(R.id.tvCount).text =
            fragment.getString(R.string.event_training_creation_exercises_count, value)
    }
}
