/*
 * True only when state is READY and nothing is loading; LOADING or ERROR always give false.
 */
package app.calendar.exercises

import app.calendar.exercises.ChooseExercisesViewModel.LoadState

class FilterEnabledLambda : suspend (LoadState, Boolean) -> Boolean {
    override suspend fun invoke(state: LoadState, isLoading: Boolean): Boolean {
        return state == LoadState.READY && !isLoading
    }
}
