/*
 * Drives the player convocation screen of a creation flow. The view model holds the selection map
 * and the filter and search state, while ConvocationFragmentHandler owns the list adapter and
 * calls back here. Row toggles land in onPlayerChecked, which writes the view model's
 * playersSelection. onPlayersLoaded rebuilds the adapter items from that same map, so a row's
 * check always comes from the map rather than the adapter. Search text, filter changes and swipe
 * refresh all go to the view model, and the counters are rewritten after each change.
 */
package app.ui.listeners

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.asLiveData
import app.api.model.AppEdition
import app.image.hideView
import app.model.PlayerInTeamOutput
import app.sport.SportResources
import app.ui.util.BadgeUtils
import calendar.creation.pme.BaseCreationFragment
import calendar.creation.pme.CreationModel
import com.ixvelor.mycoachescrime.R
import convocation.ConvocationFragmentHandler
import convocation.ConvocationFragmentHandler.ConvocationListener
import convocation.PlayerConvocationAdapter
import convocation.PlayerFilters
import kotlinx.android.synthetic.main.fragment_convocation.*
import kotlinx.android.synthetic.main.fragment_convocation.view.*
import javax.inject.Inject

class PmeConvocationFragment :
    BaseCreationFragment<CreationModel.Convocations, PmeConvocationViewModel>(),
    Filterable<PlayerFilters>,
    ConvocationListener {
    companion object {
        /**
         * Passed as the count to both plural strings, so the available and selected counters read
         * as zero players until the first list arrives.
         */
        const val DEFAULT_INDEX = 0
    }

    override val layoutResId: Int = R.layout.fragment_convocation
    override val viewModelClass = PmeConvocationViewModel::class.java

    @Inject
    lateinit var apiUrl: String

    @Inject
    lateinit var products: AppEdition

    @Inject
    lateinit var sportStringResolver: SportResources

    /**
     * Only assigned in onViewCreated; because it is lateinit, reading it any earlier throws.
     */
    lateinit var convocationController: ConvocationFragmentHandler

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override suspend fun onPlayersLoaded(
        playersList: List<PlayerInTeamOutput>,
        adapter: PlayerConvocationAdapter,
    ) {
        // Each row's check comes from playersSelection, and a player absent from that map shows as
        // unchecked.
        val itemList =
            playersList.map {
                PlayerConvocationAdapter.Item(it, viewModel.playersSelection[it] ?: false)
            }
        adapter.refreshItems(itemList)
        // Counts every true entry in the whole map, not just the rows now shown. With a selection
        // of {A: true, B: false, C: true} and a filtered list [A, B], the screen reads 2 available
        // and 2 selected.
        val count = viewModel.playersSelection.filterValues { it }.size
        // Read after refreshItems, so the available count reflects the adapter once the new items
        // have been handed to it.
        rootLayout.tvAvailablePlayers.text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_available_players,
                adapter.itemCount,
            )
        rootLayout.tvSelectedPlayers.text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_selected_players,
                count,
            )
        // On only when every shown row is checked. For an empty list, all returns true, so the
        // switch is turned on.
        rootLayout.switchSelectAll.isChecked = adapter.items.all { it.check }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden here, and nothing in this fragment shows it again.
        cbCallUpPlayers.hideView()
        tvAvailablePlayers.text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_available_players,
                DEFAULT_INDEX,
            )
        tvSelectedPlayers.text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_selected_players,
                DEFAULT_INDEX,
            )
        stateview.emptyText = sportStringResolver.getSportString(R.string.no_player_found)
        convocationController =
            ConvocationFragmentHandler(
                sportStringResolver,
                apiUrl,
                products,
                rootLayout,
                this,
                viewLifecycleOwner,
            )
        // Check changes on adapter rows are routed to onPlayerChecked.
        convocationController.bindAdapter(false, ::onPlayerChecked)
        viewModel.stateLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 0))
        // Only a failed refresh sends it: the spinner stops and an error shows.
        viewModel.refreshDoneEvent.observe(viewLifecycleOwner, LiveDataObserver(this, 1))
        // The filter badge shows whenever the current filters are not equal to the view model's
        // baseFilters. Setting the filters back to that default value hides the badge again.
        viewModel.filtersFlow
            .asLiveData()
            .observe(viewLifecycleOwner) { filtersState ->
                iwiFilter.setIndicatorDisplayed(filtersState != viewModel.baseFilters)
            }
        iwiFilter.setOnClickListener(FragmentClickListener(this, 0))
        tietSearch
            .addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Null or empty text hides the search badge, and every edit re-runs the
                        // filtering in the view model.
                        iwiSearch.setIndicatorDisplayed(!s.isNullOrEmpty())
                        viewModel.onSearchChanged(s.toString())
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit
                },
            )
        tvSearchCancel.setOnClickListener {
            with(BadgeUtils) { hideKeyboard() }
            // Clearing the text fires afterTextChanged with empty text, which hides the search
            // badge and resets the query.
            tietSearch.text?.clear()
        }
        iwiSearch.setOnClickListener(FragmentClickListener(this, 2))
        // Only a toggle by the user checks or unchecks the rows shown, not the switch following
        // a row.
        switchSelectAll.setOnCheckedChangeListener(FragmentCheckedListener(this))
        swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
    }

    // Stores the new selection state of a player and updates the selected count.
    private fun onPlayerChecked(
        playerInTeamOutput: PlayerInTeamOutput,
        checked: Boolean,
    ) {
        // Finds the player by equality among the existing keys. A player not already in the map is
        // ignored, so the map never grows here.
        val player = viewModel.playersSelection.keys.find { it == playerInTeamOutput }
        if (player != null) {
            viewModel.playersSelection[player] = checked
        }
        // Recounted over the whole map, so players hidden by search or filters still count as
        // selected.
        val count = viewModel.playersSelection.filterValues { it }.size
        rootLayout.tvSelectedPlayers.text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_selected_players,
                count,
            )
    }

    override fun onRefresh() {
        viewModel.onRefresh()
    }

    override fun onRetry() {
        initialize()
    }

    override fun setFilters(filters: PlayerFilters) {
        // filtersState is the same object the view model exposes as filtersFlow, so this write
        // reaches the observer that toggles the filter badge.
        viewModel.convocationState.filtersState.value = filters
    }
}
