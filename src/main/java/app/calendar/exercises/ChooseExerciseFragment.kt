/*
 * Lets the user pick exercises for a training being created, using a list with an adapter, "all"
 * and "favorites" toggle buttons and a filter icon. onActivityCreated sets up the list adapter,
 * the scroll and retry listeners, and observers for the view model's busy, events, state and
 * filterReceived streams. showReadyState then selects a toggle button from filterApplied and
 * restarts two coroutines that turn filterApplied into the shown exercise count and list. Picked
 * exercises go into viewModel.subModel.chosenExercises, and each change calls
 * parentViewModel.publishCountState. Favorite and like toggles send their request in the view
 * model scope and update in-memory flags and counts at once, without waiting for the result.
 */
package app.calendar.exercises

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.calendar.Exercise
import app.calendar.callbacks.FiltersBottomDialogFragment
import app.ui.util.DocumentUrlHelper
import app.ui.util.launchSafe
import calendar.creation.training.TrainingCreationFragment
import calendar.creation.training.TrainingCreationState
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.customviews.IconWithIndicator
import com.ixvelor.sdk.calendar.eventdetail.exercises.details.ExerciseDetailsActivity
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import com.ixvelor.sdk.corev2.customviews.StateView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest

class ChooseExerciseFragment : TrainingCreationFragment<TrainingCreationState.Exercises, ChooseExercisesViewModel>(), ExerciseListAdapter.ExerciseListener, ChooseExerciseCartDialog.Listener, FiltersBottomDialogFragment.Listener<Any> {
    override val layoutResId: Int = R.layout.fragment_choose_exercise

    override val viewModelClass = ChooseExercisesViewModel::class.java
    lateinit var documentUrlHelper: DocumentUrlHelper
    var categoryId: Int? = null
    /**
     * Cancelled and replaced in showReadyState, so only one list collection runs at a time.
     */
    internal var loadJob: Job? = null
    /**
     * Same rule as loadJob, for the count collection.
     */
    private var countJob: Job? = null

    /**
     * Shows the indicator on the filter icon while filterReceived emits true and hides it on
     * false.
     */
    private class FilterStateCollector(
        private val fragment: ChooseExerciseFragment,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.requireView().findViewById<IconWithIndicator>(R.id.iwiFilter).setIndicatorDisplayed(value)
        }
    }

    /**
     * Uses requireView, so the view must already exist. documentUrlHelper must be assigned before
     * this runs, or reading the lateinit throws. The adapter gets the value categoryId holds right
     * now, so later reassignments do not reach it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<EnhancedRecyclerView>(R.id.listExercises).adapter = ExerciseListAdapter(
            listOf(),
            documentUrlHelper,
            viewLifecycleOwner.lifecycleScope,
            categoryId,
            this,
        )
        requireView().findViewById<NestedScrollView>(R.id.listScrollView).setOnScrollChangeListener(
            ScrollListener(this),
        )
        requireView().findViewById<StateView>(R.id.stateview).retryButtonClickListener = {
            initialize()
        }

        viewModel.busy.observe(viewLifecycleOwner, FooterProgressObserver(this))
        viewModel.events.observe(viewLifecycleOwner, SnackbarObserver(this))
        viewModel.state.observe(viewLifecycleOwner, LoadStateObserver(this))
        // launchWhenStarted pauses collection while the view lifecycle is below STARTED and ends
        // it with that lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.filterReceived.collect(
                FilterStateCollector(this@ChooseExerciseFragment)
            )
        }
    }

    /**
     * Changes only whether both toggle buttons respond to clicks; their selected state stays as it
     * is.
     */
    fun setButtonsClickable(clickable: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.btnAll).isClickable = clickable
        requireView().findViewById<MaterialButton>(R.id.btnFavorites).isClickable = clickable
    }

    /**
     * Every click appends a new cart entry, so clicking the same exercise twice adds it twice. A
     * null duration is stored as 0.
     */
    override fun onExerciseClicked(exercise: Exercise) {
        viewModel.subModel.chosenExercises += TrainingCreationState.Exercises.CartExercise(exercise.id, exercise.title, exercise.duration ?: 0, exercise)
        parentViewModel.publishCountState(true)
    }

    /**
     * Clears and refills the existing collection in place instead of assigning a new one, so any
     * holder of that same object sees the new contents.
     */
    override fun onExercisesChanged(list: List<TrainingCreationState.Exercises.CartExercise>) {
        viewModel.subModel.chosenExercises.apply {
            clear()
            addAll(list)
        }
        parentViewModel.publishCountState(false)
    }

    override fun onExercisePreview(exercise: Exercise) {
        startActivity(ExerciseDetailsActivity.intentFactory.buildIntent(requireContext(), exercise, true))
    }

    override fun onFavoriteChanged(exerciseId: String, favorite: Boolean) {
        // The request runs in viewModelScope, so it is not tied to the view, and its errors go to
        // SilentExceptionHandler. The local state below changes at once, whatever the request's
        // outcome.
        viewModel.viewModelScope.launchSafe(onError = SilentExceptionHandler(viewModel)) { viewModel.setExerciseFavoriteContinuation(exerciseId, favorite) }
        // Works on a copy and assigns it back, so favorites gets a new map instead of a mutated
        // current one.
        val favorites = viewModel.favorites.value.toMutableMap()
        if (favorite) {
            // If the exercise is not in the loaded list, the method returns here and favorites
            // stays unchanged.
            val newFavorite = viewModel.exercises.value.find { it.exercise.id == exerciseId } ?: return
            newFavorite.exercise.favoritesCount++
            newFavorite.isFavorite = true
            // Stores the listed item object itself, so later like changes can reach the same
            // instance through both maps.
            favorites[exerciseId] = newFavorite
            viewModel.favorites.value = favorites
        } else {
            // Removal does not depend on the exercise being listed; the favorite count drops only
            // for a listed item.
            favorites.remove(exerciseId)
            viewModel.favorites.value = favorites

            viewModel.exercises.value.find { it.exercise.id == exerciseId }?.let {
                it.exercise.favoritesCount--
                it.isFavorite = false
            }
        }
    }

    override fun onLikeChanged(exerciseId: String, liked: Boolean) {
        // Like state can live in two places, the listed item and its favorites entry, and both are
        // updated.
        viewModel.viewModelScope.launchSafe(onError = SilentErrorHandler(viewModel)) { viewModel.setExerciseLikedContinuation(exerciseId, liked) }
        if (liked) {
            viewModel.likedIds.add(exerciseId)
            val listed = viewModel.exercises.value.find { it.exercise.id == exerciseId }
            listed?.let {
                it.exercise.likesCount++
                it.isLiked = true
            }
            // For an exercise that is not a favorite, the method returns here, after likedIds and
            // the listed item are already updated.
            val newLike = viewModel.favorites.value[exerciseId] ?: return
            // The identity check stops a shared exercise from being counted twice. For example,
            // with a favorite built from the listed item and likesCount 5, it becomes 6 and not 7.
            if (newLike.exercise !== listed?.exercise) newLike.exercise.likesCount++
            newLike.isLiked = true
        } else {
            viewModel.likedIds.remove(exerciseId)
            val listed = viewModel.exercises.value.find { it.exercise.id == exerciseId }
            listed?.let {
                it.exercise.likesCount--
                it.isLiked = false
            }

            viewModel.favorites.value[exerciseId]?.let {
                // Same identity check as in the liked branch, so a shared exercise drops only
                // once.
                if (it.exercise !== listed?.exercise) it.exercise.likesCount--
                it.isLiked = false
            }
        }
    }

    override fun onFiltersChanged(filters: Any) {
        // An unchecked cast: any other filter type throws ClassCastException here.
        val chosenFilters = filters as ChooseExerciseFilters
        viewModel.viewModelScope.launchSafe { viewModel.setInternalFilters(chosenFilters) }
    }

    /**
     * Exactly one of the two toggle buttons stays selected; "all" maps to filterApplied false and
     * "favorites" to true.
     */
    fun selectAllFilter() {
        requireView().findViewById<MaterialButton>(R.id.btnAll).isSelected = true
        requireView().findViewById<MaterialButton>(R.id.btnFavorites).isSelected = false
        viewModel.filterApplied.value = false
    }

    fun selectFavoritesFilter() {
        requireView().findViewById<MaterialButton>(R.id.btnAll).isSelected = false
        requireView().findViewById<MaterialButton>(R.id.btnFavorites).isSelected = true
        viewModel.filterApplied.value = true
    }

    /**
     * Can be called again. Both jobs are cancelled before they are relaunched, so no stale
     * collectors pile up.
     */
    fun showReadyState() {
        if (viewModel.filterApplied.value) {
            selectFavoritesFilter()
        } else {
            selectAllFilter()
        }
        // Indices 0, 1 and 2 tell FilterClickListener which of the three views was clicked.
        requireView().findViewById<MaterialButton>(R.id.btnAll).setOnClickListener(FilterClickListener(this, 0))
        requireView().findViewById<MaterialButton>(R.id.btnFavorites).setOnClickListener(FilterClickListener(this, 1))
        requireView().findViewById<IconWithIndicator>(R.id.iwiFilter).setOnClickListener(FilterClickListener(this, 2))
        countJob?.cancel()
        countJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // transformLatest cancels the inner work for an older filter value as soon as
            // filterApplied changes, so only the count for the newest value is shown.
            viewModel.filterApplied.transformLatest { FlatMapLatestSecondContinuation(viewModel).invoke(this, it) }.collect(ExerciseCountCollector(this@ChooseExerciseFragment))
        }

        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.filterApplied.transformLatest { FlatMapLatestFirstContinuation(viewModel).invoke(this, it) }.collect(ExerciseListCollector(this@ChooseExerciseFragment))
        }
        parentViewModel.publishCountState(false)
    }
}
