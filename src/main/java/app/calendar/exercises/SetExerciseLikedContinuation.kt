/*
 * Forwards an exercise id and liked flag to exercisesDataSource.setDone.
 */
package app.calendar.exercises

suspend fun ChooseExercisesViewModel.setExerciseLikedContinuation(exerciseId: String, liked: Boolean) {
    exercisesDataSource.setDone(exerciseId, liked)
}
