/*
 * Forwards an exercise id and favorite flag to exercisesDataSource.setFavorite.
 */
package app.calendar.exercises

suspend fun ChooseExercisesViewModel.setExerciseFavoriteContinuation(exerciseId: String, favorite: Boolean) {
    exercisesDataSource.setFavorite(exerciseId, favorite)
}
