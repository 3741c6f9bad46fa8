/*
 * Turns each ConvocationHandler.UiState into view changes inside rootLayout, looking views up by
 * id on every call. bindAdapter must run before a PlayersLoaded state or updateSelectAll, since
 * both use the lateinit adapter. On PlayersLoaded, the previous playersJob is cancelled and a new
 * coroutine in the lifecycle owner's scope hands the players and adapter to
 * listener.onPlayersLoaded. The select-all switch is kept in step with the adapter's item check
 * flags in both directions: bindAdapter's wrapper recomputes it from the items, and
 * updateSelectAll pushes a pressed switch value onto the items and the view-model map.
 */
package convocation

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.model.AppEdition
import app.image.hideView
import app.model.PlayerInTeamOutput
import app.sport.SportResources
import convocation.ConvocationHandler.UiState
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.customviews.IconWithIndicator
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import com.ixvelor.sdk.corev2.customviews.StateView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConvocationFragmentHandler(
    private val sportStringResolver: SportResources,
    private val sportName: String,
    private val adapterConfig: AppEdition,
    private val rootLayout: ConstraintLayout,
    private val listener: ConvocationListener,
    private val lifecycleOwner: LifecycleOwner
) {
    /**
     * Assigned only in bindAdapter; reading it first throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PlayerConvocationAdapter
    /**
     * Holds the latest onPlayersLoaded coroutine so a newer PlayersLoaded state can cancel it
     * before starting another.
     */
    private var playersJob: Job? = null

    /**
     * Implemented by the host. onPlayersLoaded is suspend because it runs inside the coroutine
     * launched for PlayersLoaded.
     */
    interface ConvocationListener {
        suspend fun onPlayersLoaded(players: List<PlayerInTeamOutput>, adapter: PlayerConvocationAdapter)
        fun onRefresh()
        fun onRetry()
    }

    fun renderState(state: UiState, ) = when (state) {
        is UiState.Initial -> {
            rootLayout.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        }

        is UiState.Loading -> {
            // The filter icon and select-all switch are disabled while loading, so the selection
            // can't change mid-refresh.
            rootLayout.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
            rootLayout.findViewById<IconWithIndicator>(R.id.iwiFilter).setIconEnabled(false)
            rootLayout.findViewById<SwitchCompat>(R.id.switchSelectAll).isEnabled = false
        }

        is UiState.Empty -> {
            rootLayout.findViewById<StateView>(R.id.stateview).setState(StateView.State.EMPTY)
            rootLayout.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            rootLayout.findViewById<IconWithIndicator>(R.id.iwiFilter).setIconEnabled(true)
            rootLayout.findViewById<SwitchCompat>(R.id.switchSelectAll).isEnabled = false
            rootLayout.findViewById<EnhancedRecyclerView>(R.id.rvPlayers).hideView()
            rootLayout.findViewById<StateView>(R.id.stateview).visibility = View.VISIBLE
            rootLayout.findViewById<StateView>(R.id.stateview).retryButtonClickListener = { listener.onRetry() }
            // With nothing to show, the available-players text uses the plural form for a count of
            // 0.
            rootLayout.findViewById<TextView>(R.id.tvAvailablePlayers).text = sportStringResolver.getPluralString(R.plurals.event_training_creation_convocation_available_players, 0)
        }

        is UiState.Ready -> {
            // This branch shows the state view in its ERROR state with retry, hides the list, and
            // disables filter and switch. Like PlayersLoaded, it also attaches the pull-to-refresh
            // listener.
            rootLayout.findViewById<StateView>(R.id.stateview).setState(StateView.State.ERROR)
            rootLayout.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            rootLayout.findViewById<IconWithIndicator>(R.id.iwiFilter).setIconEnabled(false)
            rootLayout.findViewById<SwitchCompat>(R.id.switchSelectAll).isEnabled = false
            rootLayout.findViewById<EnhancedRecyclerView>(R.id.rvPlayers).hideView()
            rootLayout.findViewById<StateView>(R.id.stateview).visibility = View.VISIBLE
            rootLayout.findViewById<StateView>(R.id.stateview).retryButtonClickListener = { listener.onRetry() }
            rootLayout.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { listener.onRefresh() }
        }

        is UiState.PlayersLoaded -> {
            val players = state.players
            rootLayout.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            rootLayout.findViewById<IconWithIndicator>(R.id.iwiFilter).setIconEnabled(true)
            rootLayout.findViewById<SwitchCompat>(R.id.switchSelectAll).isEnabled = true
            rootLayout.findViewById<EnhancedRecyclerView>(R.id.rvPlayers).visibility = View.VISIBLE
            rootLayout.findViewById<StateView>(R.id.stateview).hideView()

            // Cancelling before reassigning leaves at most one onPlayersLoaded coroutine from this
            // handler running. For example, two quick PlayersLoaded states leave only the second
            // one's work running.
            playersJob?.cancel()
            playersJob = lifecycleOwner.lifecycleScope.launch {
                listener.onPlayersLoaded(players, adapter)
            }
            rootLayout.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { listener.onRefresh() }
        }
    }

    fun bindAdapter(
        allChecked: Boolean,
        onCheckChanged: (PlayerInTeamOutput, Boolean) -> Unit,
    ) {
        // The wrapper forwards each row change, then sets the switch to all() over the items.
        // Three items with one unchecked gives false, and an empty list gives true.
        adapter = PlayerConvocationAdapter(
            list = mutableListOf(),
            baseUrl = sportName,
            showStatus = allChecked,
            products = adapterConfig,
            onCheckChanged = { player, checked ->
                onCheckChanged(player, checked)
                rootLayout.findViewById<SwitchCompat>(R.id.switchSelectAll)
                    .isChecked = adapter.items.all { it.check }
            },
        )
        rootLayout.findViewById<EnhancedRecyclerView>(R.id.rvPlayers).adapter = adapter
    }

    fun updateSelectAll(checked: Boolean, viewModelPlayers: LinkedHashMap<PlayerInTeamOutput, Boolean>) {
        // Only react when the user toggled the switch, not on programmatic changes
        if (rootLayout.findViewById<SwitchCompat>(R.id.switchSelectAll).isPressed) {
            // Rewrites every item's flag, then notifyDataSetChanged redraws every row, since every
            // position may have changed.
            adapter.items.forEach { it.check = checked }
            adapter.notifyDataSetChanged()
            // Each adapter item updates the map key equal to its player. Items with no matching
            // key are skipped, and keys with no matching item keep their value.
            adapter.items.forEach { player ->
                viewModelPlayers.keys.find { it == player.player }
                    ?.let { viewModelPlayers[it] = checked }
            }
            // Counts entries still true. With 5 entries and 3 true, the text uses the plural form
            // for 3.
            val selectedPlayers = viewModelPlayers.filter { it.value }.size
            rootLayout.findViewById<TextView>(R.id.tvSelectedPlayers).text = sportStringResolver.getPluralString(R.plurals.event_training_creation_convocation_selected_players, selectedPlayers)
        }
    }
}
