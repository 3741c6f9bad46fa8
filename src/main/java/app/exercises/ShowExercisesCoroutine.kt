/*
 * Pushes a loaded exercise list into the fragment's list adapter through refreshItems; the cast
 * throws if the adapter is not an ExercisesAdapter.
 */
package app.exercises

import app.calendar.Exercise
import kotlinx.android.synthetic.main.fragment_event_detail_exercises.*

class ShowExercisesCoroutine(private val fragment: ExercisesFragment, private val exercises: List<Exercise>) {

    suspend operator fun invoke() {
        val adapter = fragment.rvExercises.adapter as ExercisesAdapter

        adapter.refreshItems(exercises)
    }
}
