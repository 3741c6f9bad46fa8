/*
 * Loads the exercise by id, passing false to getExercise, and hands it to onInitialize.
 */
package exercise.details

class InitializeCoroutine(private val viewModel: ExerciseDetailsViewModel,
    private val exerciseId: String
) {

    suspend fun invoke() {
        val exercise = viewModel.exerciseDataSource.getExercise(exerciseId, false)
        viewModel.onInitialize(exercise)
    }


}
