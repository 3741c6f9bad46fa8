/*
 * Forwards an already loaded Exercise straight to onInitialize, with no repository fetch.
 */
package exercise.details

import app.calendar.Exercise

class OnInitializeCoroutine(private val viewModel: ExerciseDetailsViewModel,
    private val exercise: Exercise
) {

    suspend fun invoke() {
        viewModel.onInitialize(exercise)
    }


}
