package exercise.details

private suspend fun setExerciseFavorite(
  viewModel: ExerciseDetailsViewModel,
  exerciseId: String,
  isFavorite: Boolean
) {
  // Suspends until the data source stores the favourite flag for this exercise.
  viewModel.exerciseDataSource.setFavorite(exerciseId, isFavorite)
}
