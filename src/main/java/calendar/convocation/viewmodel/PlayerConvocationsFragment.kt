package calendar.convocation.viewmodel

import android.os.Bundle
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.sport.SportResources
import app.convocation.ui.ConvocationDetailDialog
import calendar.convocation.viewmodel.PlayerConvocationAdapter.ConvocationItem
import calendar.convocation.viewmodel.PlayerConvocationsViewModel.UiState
import com.ixvelor.mycoachescrime.R
import eventdetail.BaseEventFragment
import kotlinx.android.synthetic.main.fragment_event_detail_players.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerConvocationsFragment : BaseEventFragment(R.layout.fragment_event_detail_players) {

    /**
     * Both lateinit fields must be set before onActivityCreated runs. Otherwise, reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var sportStringResolver: SportResources
    lateinit var apiUrl: String

    private val viewModel by viewModels<PlayerConvocationsViewModel> { getVmFactory() }
    private var convocationsJob: Job? = null

    fun showConvocations(items: List<ConvocationItem>) {
        // Cancels any pending update so an older list cannot be applied after a newer one.
        convocationsJob?.cancel()
        convocationsJob = viewLifecycleOwner.lifecycleScope.launch {
            (rvConvocations.adapter as PlayerConvocationAdapter?)?.also {
                it.refreshItems(items)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both ids are required; a fragment created without these arguments fails immediately.
        val trainingId = arguments?.getString("argtrainingid") ?: throw IllegalStateException("Please use newInstance()")
        val teamId = arguments?.getString("argteamid") ?: throw IllegalStateException("Please use newInstance()")
        swipeRefreshLayout.setOnRefreshListener {
            // true marks a user-triggered refresh; the first load passes false.
            viewModel.fetchDatas(true)
        }

        ratingBar.setOnRatingBarChanged { rating ->
            viewModel.updateRating(rating)
        }

        val bar = ratingBar
        // The reset button sits inside the rating view. It clears the shown stars and sends 0 to
        // the view model.
        bar.findViewById<ImageButton>(R.id.ibRatingBarReset).setOnClickListener {
            bar.findViewById<RatingBar>(R.id.baseRatingBar).rating = 0f
            viewModel.updateRating(0f)
        }

        rvConvocations.adapter = PlayerConvocationAdapter(emptyList(), baseUrl = apiUrl) {
            // The dialog opens only once data is loaded. It gets the full list plus the tapped
            // player's id.
            val state = (viewModel.uiState.value as? UiState.ExercisesLoaded)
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

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is UiState.ExercisesLoaded) {
                showConvocations(state.convocations)
            }
        }

        viewModel.isRefreshing.observe(viewLifecycleOwner) { isRefreshing ->
            swipeRefreshLayout.isRefreshing = isRefreshing
        }

        viewModel.globalRating.observe(viewLifecycleOwner) { rating ->
            ratingBar.findViewById<RatingBar>(R.id.baseRatingBar).rating = rating
        }

        viewModel.isRatingVisible.observe(viewLifecycleOwner) { isVisible ->
            ratingBar.isVisible = isVisible
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }

        stateview.setEmptyText(sportStringResolver.getString(R.string.no_player_found))
        stateview.setRetryButtonClickListener {
            viewModel.fetchDatas(true)
        }
        // First load only; later calls keep the ids already set
        if (!viewModel.isBusy) {
            viewModel.run {
                isBusy = true
                this.trainingId = trainingId
                this.teamId = teamId
                fetchDatas(false)
            }
        }
    }

}
