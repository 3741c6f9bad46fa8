package app.exercises

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.calendar.CalendarEvent
import app.login.ScreenObserver
import app.model.enums.Sport
import app.model.enums.UserRole
import app.ui.util.DocumentUrlHelper
import eventdetail.BaseEventFragment
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.eventdetail.exercises.details.ExerciseDetailsActivity
import com.ixvelor.sdk.corev2.utils.SilentException
import kotlinx.android.synthetic.main.fragment_event_detail_exercises.*
import kotlinx.coroutines.Job

class ExercisesFragment : BaseEventFragment(R.layout.fragment_event_detail_exercises) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private val viewModel by viewModels<ExercisesViewModel> {
        viewModelFactory()
    }

    private var loadJob: Job? = null

    private lateinit var sport: Sport

    private var federalLogoRes: Int? = null

    private lateinit var documentUrlHelper: DocumentUrlHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val training = uiState
        if (training == null) {
            val th: Throwable = IllegalStateException("Training is null")
            // silent exceptions are not reported as non-fatal errors
            if (th !is SilentException) {
                Firebase.crashlytics.recordException(th)
            }
            return
        }
        // The event argument is required; without it this throws with the given message.
        val event = arguments?.getParcelable<CalendarEvent>("argevent")
            ?: error("A CalendarEvent must be passed to this Fragment")

        // Pull-to-refresh and retry both pass true first; only retry passes true as the last flag.
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.fetchExercises(training, true, false)
        }
        stateview.retryButtonClickListener = {
            viewModel.fetchExercises(training, true, true)
        }

        // Starts empty; exercises arrive later through ShowExercisesCoroutine.
        rvExercises.adapter =
            ExercisesAdapter(
                emptyList(),
                federalLogoRes,
                sport,
                documentUrlHelper,
                viewLifecycleOwner.lifecycleScope
            ) {
                // The last argument is true for any target role other than PLAYER.
                ExerciseDetailsActivity.buildIntent(
                    requireContext(), it, event.userTarget != UserRole.PLAYER
                )
                    .let { startActivity(it) }
            }
        viewModel.state.observe(viewLifecycleOwner, ScreenObserver(this))

        // isRefreshing lives in the view model, which outlives the view, so this initial fetch
        // runs once rather than on every onViewCreated.
        viewModel.run {
            if (!isRefreshing) {
                fetchExercises(training, false, false)
                isRefreshing = true
            }
        }
    }
}
