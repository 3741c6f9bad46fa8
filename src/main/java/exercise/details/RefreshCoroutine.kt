/*
 * Reloads the exercise by id, passing true to getExercise, then reruns onInitialize with it.
 */
package exercise.details

class RefreshCoroutine(private val viewModel: ExerciseDetailsViewModel,
    private val exerciseId: String
) {

    suspend fun invoke() {
        val exercise = viewModel.exerciseDataSource.getExercise(exerciseId, true)
        viewModel.onInitialize(exercise)
    }


}
