/*
 * Reloads the exercise chooser for a sub-model: resets paging, runs four data-source requests in
 * parallel in the caller's scope, then fills liked ids, favorites, exercises and merged taxonomies
 * in turn before setting READY.
 */
package app.calendar.exercises

import app.calendar.exercises.ChooseExercisesViewModel.Item
import app.calendar.exercises.ChooseExercisesViewModel.LoadState.READY
import app.model.enums.SportType
import calendar.creation.training.TrainingCreationState
import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.onSubModelLoaded(
    viewModel: ChooseExercisesViewModel,
    subModel: TrainingCreationState.Exercises
) {
    viewModel.page = 1
    viewModel.model2 = subModel.filters
    // Each await below suspends only until its own request finishes.
    val likedDf = async { viewModel.exercisesDataSource.getAllIds() }
    val favoriteDf = async {
        val ids = viewModel.exercisesDataSource.getSavedIds()
        viewModel.exercisesDataSource.searchExercisesByIds(ids)
    }
    val taxonomiesDf = async { viewModel.taxonomyDataSource.fetchTaxonomies() }
    val accountSubTagsDf = async {
        viewModel.accountSubscriptionDataSource.fetchByFlag(false)
    }
    // Filled before favorites are mapped, because each Item's third argument checks this set.
    viewModel.likedIds.clear()
    viewModel.likedIds.addAll(likedDf.await())
    // associateBy keeps the last item for a repeated exercise id.
    viewModel.favorites.value = favoriteDf.await().map {
        Item(
            it,
            true,
            viewModel.likedIds.contains(it.id)
        )
    }.associateBy { it.exercise.id }
    viewModel.exercises.value = viewModel.loadSomeExercises()
    // Built on Dispatchers.Default: non-null fetched taxonomies sorted by value, then account
    // entries mapped and sorted by value, appended after them.
    viewModel.taxonomies = withContext(Dispatchers.Default) {
        val merged = arrayListOf<TaxonomyResponse>()
        merged.addAll(
            taxonomiesDf.await().filterNotNull().sortedWith { o1, o2 -> compareValues(o1.value, o2.value) }
        )
        val accountTaxonomies = accountSubTagsDf.await().map {
            TaxonomyResponse(it.id, "group_id_tags", null, SportType.FOOTBALL, it.value)
        }
        merged.addAll(
            accountTaxonomies.sortedWith { o1, o2 -> compareValues(o1.value, o2.value) }
        )
        merged
    }
    // Set last, after every field above is assigned.
    viewModel.state.value = READY
}
