/*
 * Shows the convocation step of training creation: a list of the team's players that can be
 * checked, with search, filters, select-all and pull-to-refresh. onViewCreated builds a
 * ConvocationFragmentHandler around the root layout, binds its adapter with onPlayerChecked as the
 * check callback, and hooks the view model's LiveData and filter flow to observers tied to the
 * view lifecycle. Checked state lives in the view model's players map: onPlayersLoaded reads it to
 * build adapter items and counters, and onPlayerChecked writes to it and recounts. Search text and
 * filter choices go back to the view model, which filters the players again.
 */
package app.calendar.convocation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.asLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.model.AppEdition
import app.calendar.callbacks.FiltersBottomDialogFragment
import app.model.PlayerInTeamOutput
import app.sport.SportResources
import calendar.creation.training.TrainingCreationFragment
import calendar.creation.training.TrainingCreationState
import com.google.android.material.textfield.TextInputEditText
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.customviews.IconWithIndicator
import com.ixvelor.sdk.corev2.customviews.StateView
import convocation.ConvocationFragmentHandler
import convocation.PlayerConvocationAdapter
import convocation.PlayerFilters
import javax.inject.Inject

internal class TrainingConvocationFragment :
    TrainingCreationFragment<TrainingCreationState.Convocations, TrainingConvocationViewModel>(),
    FiltersBottomDialogFragment.Listener<PlayerFilters>,
    ConvocationFragmentHandler.ConvocationListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set by injection, like the two fields below; reading any of these lateinit fields before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiUrl: String

    @Inject
    lateinit var products: AppEdition

    @Inject
    lateinit var sportStringResolver: SportResources

    /**
     * Assigned only in onViewCreated, so it cannot be used before the view exists and is replaced
     * each time the view is created again.
     */
    lateinit var convocationController: ConvocationFragmentHandler

    override val layoutResId: Int = R.layout.fragment_convocation

    override val viewModelClass: Class<TrainingConvocationViewModel> =
        TrainingConvocationViewModel::class.java

    override fun onRefresh() {
        viewModel.onRefresh()
    }

    override suspend fun onPlayersLoaded(
        players: List<PlayerInTeamOutput>,
        adapter: PlayerConvocationAdapter
    ) {
        // A player missing from the view model's map starts unchecked. Example: map {A: true, B:
        // false} and players [A, B, C] give items with A checked and B and C unchecked.
        val playerItems = players.map {
            PlayerConvocationAdapter.Item(
                player = it,
                check = viewModel.players[it] ?: false
            )
        }
        adapter.refreshItems(playerItems)
        // Counts only entries set to true, taken from the whole map rather than from the players
        // passed in; in the example above this gives 1.
        val selectedPlayersMap = viewModel.players
            .mapNotNull { (player, value) -> if (value) player to value else null }
            .toMap()
        val selectedNbPlayer = selectedPlayersMap.size
        // The available count uses the adapter's item count after the refresh, so it matches what
        // the list now holds.
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
            .findViewById<TextView>(R.id.tvAvailablePlayers).text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_available_players,
                adapter.itemCount
            )
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
            .findViewById<TextView>(R.id.tvSelectedPlayers).text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_selected_players,
                selectedNbPlayer
            )
        // all returns true on an empty list, so with no items the switch is turned on; setting
        // isChecked in code also fires the checked-change listener registered in onViewCreated
        // when the value changes.
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
            .findViewById<SwitchCompat>(R.id.switchSelectAll).isChecked =
            adapter.items.all { it.check }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Zero counts fill both labels until the first player load replaces them.
        requireView().findViewById<TextView>(R.id.tvAvailablePlayers).text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_available_players,
                0
            )
        requireView().findViewById<TextView>(R.id.tvSelectedPlayers).text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_selected_players,
                0
            )
        requireView().findViewById<StateView>(R.id.stateview)
            .emptyText = sportStringResolver.getSportString(R.string.no_player_found)

        // The handler has to exist before bindAdapter is called on it just below.
        convocationController =
            ConvocationFragmentHandler(
                sportStringResolver,
                apiUrl,
                products,
                requireView().findViewById(R.id.rootLayout),
                this,
                viewLifecycleOwner
            )
        convocationController.bindAdapter(false, ::onPlayerChecked)
        // Each source gets its own CalendarStateObserver, told apart by the numbers 0 to 3; all
        // are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, CalendarStateObserver(this, 0))
        viewModel.isDateInFuture.observe(viewLifecycleOwner, CalendarStateObserver(this, 1))
        viewModel.refreshEvent.observe(viewLifecycleOwner, CalendarStateObserver(this, 2))
        // The StateFlow is turned into LiveData so it gets the same lifecycle-bound observation as
        // the other sources.
        viewModel.filtersFlow.asLiveData().observe(
            viewLifecycleOwner,
            CalendarStateObserver(this, 3)
        )
        // The click and checked listeners follow the same pattern, each CalendarClickListener told
        // apart by its number 0, 1 or 2.
        requireView().findViewById<IconWithIndicator>(R.id.iwiFilter).setOnClickListener(CalendarClickListener(this, 0))
        requireView().findViewById<TextInputEditText>(R.id.tietSearch)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                // Runs after every edit: the search icon shows its indicator while the field has
                // text, and the view model filters by the whole current text.
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<IconWithIndicator>(R.id.iwiSearch)
                        .setIndicatorDisplayed(!s.isNullOrEmpty())
                    viewModel.searchPlayers(s.toString())
                }
            })
        requireView().findViewById<TextView>(R.id.tvSearchCancel).setOnClickListener(CalendarClickListener(this, 1))
        requireView().findViewById<IconWithIndicator>(R.id.iwiSearch).setOnClickListener(CalendarClickListener(this, 2))
        requireView().findViewById<SwitchCompat>(R.id.switchSelectAll).setOnCheckedChangeListener(CalendarCheckedListener(this, 0))
        // Pull-to-refresh goes through onRefresh, which asks the view model to reload the players.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener { onRefresh() }
    }

    /**
     * Only a player already in the map is updated; an unknown player is ignored rather than added.
     * Example: with {A: false, B: true}, checking A gives {A: true, B: true}, and the selected
     * label is set from a count of 2.
     */
    private fun onPlayerChecked(player: PlayerInTeamOutput, isSelected: Boolean) {
        val key: PlayerInTeamOutput? =
            viewModel.players.keys.firstOrNull { key -> key == player }
        key?.let {
            viewModel.players[it] = isSelected
        }
        val selectedPlayersMap = viewModel.players
            .mapNotNull { (player, value) -> if (value) player to value else null }
            .toMap()
        val selectedNbPlayer = selectedPlayersMap.size
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
            .findViewById<TextView>(R.id.tvSelectedPlayers).text =
            sportStringResolver.getPluralString(
                R.plurals.event_training_creation_convocation_selected_players,
                selectedNbPlayer
            )
    }

    /**
     * Starts the initialization of this step again after a failure.
     */
    override fun onRetry() {
        initialize()
    }

    /**
     * A StateFlow drops a value equal to the current one, so identical filters trigger no
     * refresh.
     */
    override fun onFiltersChanged(filters: PlayerFilters) {
        viewModel.filtersFlow.value = filters
    }
}
