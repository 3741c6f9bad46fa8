/*
 * Suspending extension that passes the liked flag for the given exercise to the data source's
 * setDone.
 */
package exercise.details

suspend fun ExerciseDetailsViewModel.setExerciseLiked(
  exerciseId: String,
  isLiked: Boolean
) {
  exerciseDataSource.setDone(exerciseId, isLiked)
}
