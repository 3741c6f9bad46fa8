/*
 * Suspending extension that passes the favourite flag for the given exercise to the data source's
 * setFavorite.
 */
package exercise.details

suspend fun ExerciseDetailsViewModel.setExerciseFavorite(
  exerciseId: String,
  isFavorite: Boolean
) {
  exerciseDataSource.setFavorite(exerciseId, isFavorite)
}
