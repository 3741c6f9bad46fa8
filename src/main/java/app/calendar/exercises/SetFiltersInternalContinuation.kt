/*
 * Applies a new set of exercise filters and reloads the list from page 1. Loading state is shown
 * while this runs. The call expects subModel to be TrainingCreationState.Exercises; any other type
 * fails the cast.
 */
package app.calendar.exercises

import calendar.creation.training.TrainingCreationState

class SetFiltersInternalContinuation {

    private val viewModel: ChooseExercisesViewModel
    private val filters: ChooseExerciseFilters

    constructor(
        viewModel: ChooseExercisesViewModel,
        filters: ChooseExerciseFilters,
    ) {
        this.viewModel = viewModel
        this.filters = filters
    }

    suspend operator fun invoke() {
        viewModel.state.value = ChooseExercisesViewModel.LoadState.LOADING
        (viewModel.subModel as TrainingCreationState.Exercises).filters = filters
        // The filter icon shows a mark while the filters differ from the page's base filters.
        viewModel.filterReceived.value = filters != viewModel.model2
        // The page is reset to 1 before the load, so the load starts from the first page. If
        // loadSomeExercises throws, the state stays LOADING.
        viewModel.page = 1
        viewModel.exercises.value = viewModel.loadSomeExercises()
        viewModel.state.value = ChooseExercisesViewModel.LoadState.READY
    }
}
