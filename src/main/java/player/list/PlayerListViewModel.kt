/*
 * Loads a team's players from TeamRepository and publishes the result as a PlayersState: first
 * Loading, then Empty, PlayersLoaded with the sorted list, or Error. Failures go to
 * handleExceptions, which is passed to launchSafe as onError.
 */
package player.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.PlayerMonitoring
import app.ui.util.launchSafe
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.TeamRepository

class PlayerListViewModel(private val playerMonitoringDataSource: TeamRepository) : ViewModel() {

    val playersState = MutableLiveData<PlayersState>()

    /**
     * The fragment sets this after its first fetch. It is kept in the ViewModel so that a
     * recreated fragment view does not fetch again.
     */
    var hasFetched = false

    sealed class PlayersState {
        data class PlayersLoaded(val players: List<PlayerMonitoring.Player>) : PlayersState()
        object Loading : PlayersState()
        object Error : PlayersState()
        object Empty: PlayersState()
    }

    fun fetchDatas(eventId: String, teamId: String, force: Boolean) {

        viewModelScope.launchSafe(
                onError = ::handleExceptions
        ) {

            // Posted before the fetch so the fragment can show either its spinner or its loading
            // view.
            playersState.value = PlayersState.Loading

            // force is passed through to the repository. A null team makes checkNotNull throw
            // IllegalStateException.
            val team = playerMonitoringDataSource.getTeam(eventId, teamId, force)

            // Names are joined with a separator that sorts below every other character, so last
            // names are compared first, ignoring case. Li Zoe sorts before Lim Ann.
            val sortedList =
                checkNotNull(team).playerInfos.sortedWith(
                    compareBy<PlayerMonitoring.Player, String>(String.CASE_INSENSITIVE_ORDER) { it.lastName + "\u0000" + it.firstName }
                )

            playersState.value = if (sortedList.isEmpty()) PlayersState.Empty else PlayersState.PlayersLoaded(sortedList)
        }
    }

    private fun handleExceptions(e: Throwable) {

        // Error is posted for every failure, but a SilentException is not reported to Crashlytics.
        playersState.value = PlayersState.Error

        if (e is SilentException) return

        Firebase.crashlytics.recordException(e)
    }

}
