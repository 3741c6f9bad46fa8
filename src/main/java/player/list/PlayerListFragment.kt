/*
 * Shows one team's players for an event, driven by PlayerListViewModel through its playersState
 * LiveData. onViewCreated reads the event and team ids from the arguments, wires pull-to-refresh
 * and the StateView retry button to forced fetches, installs an empty adapter and starts
 * observing. render then switches between the swipe layout with its rows and the StateView for
 * loading, empty and error. The first, unforced fetch happens once per ViewModel, because
 * hasFetched lives there and outlives the view.
 */
package player.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar.PlayerMonitoring
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import com.ixvelor.sdk.corev2.customviews.StateView
import eventdetail.BaseEventFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.image.hideView
import app.image.showView
import javax.inject.Inject
import app.sport.SportResources

class PlayerListFragment : BaseEventFragment(R.layout.fragment_event_detail_player_list) {

    var stateHelper: Job? = null

    private val playerViewModel: PlayerListViewModel by viewModels { vmFactory }

    @Inject
    lateinit var sportStringResolver: SportResources

    @Inject
    lateinit var apiUrl: String

    companion object {
        internal const val ZERO = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Both ids are required, so a fragment created without them throws as soon as its view is
        // created.
        val eventId = arguments?.getString("argeventid")
                ?: throw IllegalStateException("Please use newInstance()")

        val teamId = arguments?.getString("argteamid")
                ?: throw IllegalStateException("Please use newInstance()")


        requireView()
                .findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                    playerViewModel.fetchDatas(eventId, teamId, true)
                })

        requireView().findViewById<StateView>(R.id.stateview).retryButtonClickListener = {

            playerViewModel.fetchDatas(eventId, teamId, true)

        }

        requireView()
            .findViewById<StateView>(R.id.stateview)
            .emptyText = sportStringResolver.getSportString(R.string.no_player_found)

        // A new empty adapter is set each time the view is created. LiveData then redelivers the
        // last state to the new observer, so a PlayersLoaded state refills the list without
        // another fetch.
        requireView()
            .findViewById<EnhancedRecyclerView>(R.id.rvPlayerList).adapter = PlayerListAdapter(
                emptyList(),
                apiUrl
            )

        playerViewModel.playersState.observe(viewLifecycleOwner, ::render)

        // Load only once; later loads are forced by refresh or retry
        if (!playerViewModel.hasFetched) {

            playerViewModel.fetchDatas(eventId, teamId, false)

            playerViewModel.hasFetched = true

        }

    }

    /**
     * The rows are refreshed from a coroutine in lifecycleScope. The cast is nullable, so the
     * update is skipped if there is no adapter.
     */
    fun showPlayers(players: List<PlayerMonitoring.Player>) {
        lifecycleScope.launch {
            val rvPlayerList = requireView().findViewById<EnhancedRecyclerView>(R.id.rvPlayerList)
            (rvPlayerList.adapter as PlayerListAdapter?)?.refreshItems(players)
        }
    }

    /**
     * While rows are shown, loading keeps them under the refresh spinner; an empty list is
     * swapped for the loading StateView.
     */
    private fun render(state: PlayerListViewModel.PlayersState?) {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val stateview = requireView().findViewById<StateView>(R.id.stateview)
        when (state) {
            PlayerListViewModel.PlayersState.Loading -> {
                // For example, on a refresh with 12 rows shown, itemCount is 12, so the rows stay
                // visible under the spinner. On a first load with 0 rows, the StateView shows
                // instead.
                val adapter = requireView().findViewById<EnhancedRecyclerView>(R.id.rvPlayerList).adapter
                if ((adapter?.itemCount ?: 0) > 0) {
                    stateview.hideView()
                    swipeRefreshLayout.showView()
                    swipeRefreshLayout.isRefreshing = true
                } else {
                    swipeRefreshLayout.hideView()
                    stateview.showView()
                    stateview.setState(StateView.State.LOADING)
                }
            }
            is PlayerListViewModel.PlayersState.PlayersLoaded -> {
                stateview.hideView()
                // Stops the spinner that a Loading state started while rows were shown.
                swipeRefreshLayout.isRefreshing = false
                swipeRefreshLayout.showView()
                showPlayers(state.players)
            }
            // Empty and Error hide the whole swipe layout, so any rows left in the adapter stay
            // out of sight behind the message.
            PlayerListViewModel.PlayersState.Empty -> {
                swipeRefreshLayout.hideView()
                stateview.showView()
                stateview.setState(StateView.State.EMPTY)
            }
            PlayerListViewModel.PlayersState.Error -> {
                swipeRefreshLayout.hideView()
                stateview.showView()
                stateview.setState(StateView.State.ERROR)
            }
            // No state has been posted yet, so nothing changes.
            null -> {}
        }
    }
}
