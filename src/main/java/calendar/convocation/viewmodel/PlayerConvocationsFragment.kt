/*
 * Shows a training's player convocations in a list, with pull to refresh, a state view for
 * loading, empty and error, and a bar where the training can be rated. It reads the training and
 * team ids from its arguments and wires the swipe, rating and retry callbacks to
 * PlayerConvocationsViewModel. It then observes the ui state, score, past flag and refresh event
 * from that view model. A tap on a row opens ConvocationDetailDialog with the loaded list, the
 * training and the tapped player's id.
 */
package calendar.convocation.viewmodel

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.sport.SportResources
import app.convocation.ui.ConvocationDetailDialog
import calendar.convocation.viewmodel.PlayerConvocationAdapter.ConvocationItem
import calendar.convocation.viewmodel.PlayerConvocationsViewModel.UiState
import com.ixvelor.mycoachescrime.R
import app.image.hideView
import app.image.showView
import com.ixvelor.sdk.corev2.customviews.StateView
import eventdetail.BaseEventFragment
import kotlinx.android.synthetic.main.fragment_event_detail_players.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerConvocationsFragment : BaseEventFragment(R.layout.fragment_event_detail_players) {

    /**
     * Must be set before onActivityCreated, which reads it for the empty text.
     */
    lateinit var sportStringResolver: SportResources
    /**
     * Must also be set before onActivityCreated, since the adapter is built with it there.
     */
    lateinit var apiUrl: String

    /**
     * Scoped to this fragment through viewModels, so it outlives view recreation, and built with
     * vmFactory.
     */
    private val convocationsViewModel by viewModels<PlayerConvocationsViewModel> { vmFactory }
    /**
     * Keeps the last list update so that a newer update cancels one that is still pending.
     */
    private var convocationsJob: Job? = null

    fun showConvocations(items: List<ConvocationItem>) {
        convocationsJob?.cancel()
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed, and
        // it does nothing if the list has no adapter.
        convocationsJob = viewLifecycleOwner.lifecycleScope.launch {
            (rvConvocations.adapter as PlayerConvocationAdapter?)?.also {
                it.refreshItems(items)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both ids are required, and a missing one throws before any view is wired.
        val trainingId = arguments?.getString("argtrainingid") ?: throw IllegalStateException("Please use newInstance()")
        val teamId = arguments?.getString("argteamid") ?: throw IllegalStateException("Please use newInstance()")
        swipeRefreshLayout.setOnRefreshListener {
            convocationsViewModel.fetchDatas(true)
        }

        ratingBar.setOnRatingBarChanged { rating ->
            convocationsViewModel.updateRating(rating)
        }

        ratingBar.setOnResetClickedListener {
            convocationsViewModel.updateRating(0f)
        }

        rvConvocations.adapter = PlayerConvocationAdapter(emptyList(), baseUrl = apiUrl) {
            // The state is read when the row is tapped, so the dialog gets the latest loaded list,
            // and a tap is ignored while no list is loaded.
            val state = (convocationsViewModel.uiState.value as? UiState.ExercisesLoaded)
            if (state != null) {
                ConvocationDetailDialog().apply {
                    arguments = bundleOf(
                        "argitems" to state.convocations,
                        "argtraining" to state.training,
                        "argselectedid" to it.player.id
                    )
                }.show(childFragmentManager, "dialogconvocationdetailtag")
            }
        }

        convocationsViewModel.uiState.observe(viewLifecycleOwner) { state ->
            // Any state ends a pull to refresh; the list shows only once loaded.
            swipeRefreshLayout.isRefreshing = false
            if (state is UiState.ExercisesLoaded) {
                stateview.hideView()
                showConvocations(state.convocations)
            } else {
                stateview.showView()
                stateview.setState(
                    when (state) {
                        UiState.Loading -> StateView.State.LOADING
                        UiState.Empty -> StateView.State.EMPTY
                        else -> StateView.State.ERROR
                    }
                )
            }
        }

        // The coach rates the whole training once it is over.
        convocationsViewModel.scoreLiveData.observe(viewLifecycleOwner) { rating ->
            ratingBar.setRating(rating?.toFloat() ?: 0f)
        }

        // The rating bar shows only while the view model reports the training as past.
        convocationsViewModel.isPastLiveData.observe(viewLifecycleOwner) { isVisible ->
            ratingBar.isVisible = isVisible
        }

        // A failed rating update shows the stored score again.
        convocationsViewModel.refreshEvent.observe(viewLifecycleOwner) {
            ratingBar.setRating(convocationsViewModel.scoreLiveData.value?.toFloat() ?: 0f)
        }

        stateview.emptyText = sportStringResolver.getSportString(R.string.no_player_found)
        stateview.retryButtonClickListener = {
            convocationsViewModel.fetchDatas(true)
        }
        // First load only; later calls keep the ids already set
        if (!convocationsViewModel.isBusy) {
            convocationsViewModel.run {
                // isBusy is set before the fetch, so when this view model is reused after the
                // fragment is recreated, the ids are not set again and the first fetch is not
                // repeated.
                isBusy = true
                this.trainingId = trainingId
                this.teamId = teamId
                fetchDatas(false)
            }
        }
    }

}
