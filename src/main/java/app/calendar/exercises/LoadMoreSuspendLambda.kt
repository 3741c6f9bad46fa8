/*
 * Loads the next page and appends it to the current exercises; on failure the page counter is
 * restored and the error rethrown.
 */
package app.calendar.exercises

internal class LoadMoreSuspendLambda(private val viewModel: ChooseExercisesViewModel) {
    suspend fun load() {
        viewModel.page += 1
        val exercises = try {
            viewModel.loadSomeExercises()
        } catch (e: Throwable) {
            // Rollback makes a retry ask for the same page: 3 becomes 4, fails, returns to 3.
            viewModel.page -= 1
            throw e
        }
        viewModel.busy.value = false
        viewModel.exercises.value = viewModel.exercises.value + exercises
    }
}
