/*
 * Shows an event's exercises in a list that refreshes on swipe and retries from the state view.
 * onViewCreated needs a non-null uiState and a CalendarEvent argument. It then builds the adapter
 * and listeners, observes the view model's state and starts the first fetch once. render switches
 * between the StateView and the SwipeRefreshLayout for each UiState. For loaded data it hands the
 * list to ShowExercisesCoroutine in a job tied to the view lifecycle.
 */
package app.exercises

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.calendar.CalendarEvent
import app.image.hideView
import app.image.showView
import app.model.enums.SportType
import app.model.enums.UserRole
import app.ui.util.DocumentUrlHelper
import eventdetail.BaseEventFragment
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.eventdetail.exercises.details.ExerciseDetailsActivity
import com.ixvelor.sdk.corev2.utils.SilentException
import kotlinx.android.synthetic.main.fragment_event_detail_exercises.*
import com.ixvelor.sdk.corev2.customviews.StateView
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExercisesFragment : BaseEventFragment(R.layout.fragment_event_detail_exercises) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Built with vmFactory and scoped to this fragment, so the same view model, with its state and
     * isRefreshing flag, outlives a recreated view.
     */
    private val exercisesViewModel by viewModels<ExercisesViewModel> {
        vmFactory
    }

    /**
     * Holds the job currently pushing a list into the adapter, so a newer result can cancel it.
     */
    var loadJob: Job? = null

    @Inject
    lateinit var sport: SportType

    private var federalLogoRes: Int? = null

    @Inject
    lateinit var documentUrlHelper: DocumentUrlHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val training = uiState
        // Without a training, the problem goes to Crashlytics and the method returns early,
        // leaving no listeners, no adapter and no fetch.
        if (training == null) {
            val th: Throwable = IllegalStateException("Training is null")
            // silent exceptions are not reported as non-fatal errors
            if (th !is SilentException) {
                Firebase.crashlytics.recordException(th)
            }
            return
        }
        // A missing argument throws IllegalStateException through error(), so the screen fails
        // instead of rendering.
        val event = arguments?.getParcelable<CalendarEvent>("argevent")
            ?: error("A CalendarEvent must be passed to this Fragment")

        // Swipe and retry both fetch again for the same training, differing only in the third
        // flag.
        swipeRefreshLayout.setOnRefreshListener {
            exercisesViewModel.fetchExercises(training, true, false)
        }
        stateview.retryButtonClickListener = {
            exercisesViewModel.fetchExercises(training, true, true)
        }

        rvExercises.adapter =
            ExercisesAdapter(
                emptyList(),
                federalLogoRes,
                sport,
                documentUrlHelper,
                viewLifecycleOwner.lifecycleScope
            ) {
                // The details screen gets true for the last argument when the event's target role
                // is anything but PLAYER.
                ExerciseDetailsActivity.buildIntent(
                    requireContext(), it, event.userTarget != UserRole.PLAYER
                )
                    .let { startActivity(it) }
            }
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // render never touches views that are gone.
        exercisesViewModel.state.observe(viewLifecycleOwner, ::render)

        exercisesViewModel.run {
            // The flag lives in the view model, so after the view is recreated the first fetch is
            // skipped and the observer receives the current state instead.
            if (!isRefreshing) {
                fetchExercises(training, false, false)
                isRefreshing = true
            }
        }
    }

    /**
     * Idle hides the list and shows the StateView loading; Loading keeps the list under the
     * refresh spinner; a loaded list replaces any earlier pending one.
     */
    private fun render(state: ExercisesViewModel.UiState?) {
        when (state) {
            ExercisesViewModel.UiState.Idle -> {
                swipeRefreshLayout.hideView()
                stateview.setState(StateView.State.LOADING)
                stateview.showView()
            }
            ExercisesViewModel.UiState.Loading -> {
                stateview.hideView()
                swipeRefreshLayout.showView()
                swipeRefreshLayout.isRefreshing = true
            }
            is ExercisesViewModel.UiState.ExercisesLoaded -> {
                stateview.hideView()
                swipeRefreshLayout.showView()
                swipeRefreshLayout.isRefreshing = false
                loadJob?.cancel()
                // Launched in the view lifecycle scope, so the job is also cancelled when the view
                // is destroyed.
                loadJob = viewLifecycleOwner.lifecycleScope.launch {
                    ShowExercisesCoroutine(this@ExercisesFragment, state.exercises)()
                }
            }
            // Empty and Error use the same layout as Idle and differ only in the StateView state.
            ExercisesViewModel.UiState.Empty -> {
                swipeRefreshLayout.hideView()
                stateview.setState(StateView.State.EMPTY)
                stateview.showView()
            }
            ExercisesViewModel.UiState.Error -> {
                swipeRefreshLayout.hideView()
                stateview.setState(StateView.State.ERROR)
                stateview.showView()
            }
            // A null state leaves the views as they are.
            null -> {}
        }
    }
}
