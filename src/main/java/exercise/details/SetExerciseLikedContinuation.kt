package exercise.details

private suspend fun setExerciseLiked(
  viewModel: ExerciseDetailsViewModel,
  exerciseId: String,
  isLiked: Boolean
) {
  // Forwards isLiked to the data source's setDone for this exercise.
  viewModel.exerciseDataSource.setDone(exerciseId, isLiked)
}
