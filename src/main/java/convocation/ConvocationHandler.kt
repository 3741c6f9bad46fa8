package convocation

import androidx.lifecycle.MutableLiveData
import app.calendar.Profile.Team
import app.calendar.creation.AbstractModelBuilder
import app.model.PlayerInTeamOutput
import data.repository.AuthTokenStore
import data.repository.SeasonPlayerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect

/**
 * ## ConvocationHandler
 *
 * Manages player convocation logic including player selection, team management, filtering, and UI state.
 *
 * ### Features
 * - Player list management with convocation status
 * - Team filtering and assignment
 * - Player search functionality
 * - UI state management
 */
class ConvocationHandler<Event, FillInfos>(
    private val seasonProvider: AuthTokenStore,
    private val convocationRepository: AbstractModelBuilder<Event, FillInfos>,
    private val playerRepository: SeasonPlayerRepository,
)  {
    /** Players with their selection state */
    lateinit var players: LinkedHashMap<PlayerInTeamOutput, Boolean>

    /** Default filters; until the teams load, the same empty filters that filtersState starts with */
    var baseFilters = PlayerFilters(teams = emptyMap())

    /**
     * Set only by maybeLoadTeams. loadPlayers reads it, so calling loadPlayers first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var teams: List<Team>

    /** Player UI LiveData */
    val uiState = MutableLiveData<UiState>(UiState.Initial)

    /** Current team filters */
    val filtersState = MutableStateFlow(PlayerFilters(teams = emptyMap()))

    /** Player search term */
    var searchQuery = ""

    /**
     * Loads all current available players with convocation status
     *
     * @param selected Currently selected players map
     * @return Updated map with players and convocation status
     */
    suspend fun loadPlayers(selected: LinkedHashMap<PlayerInTeamOutput, Boolean>): LinkedHashMap<PlayerInTeamOutput, Boolean> {
        val seasonId = seasonProvider.getRefreshToken()

        val teamsIds = teams.map { it.id }
        // Sorting here fixes the insertion order of the returned LinkedHashMap, so rows come out
        // in name order.
        val seasonPlayers = playerRepository.getSeasonPlayers(seasonId, teamsIds)
            .sortedWith(PlayerNameComparator())

        // Every season player gets an entry, and players missing from selected start unchecked.
        // Entries of selected that are not season players are dropped.
        val localPlayers = LinkedHashMap<PlayerInTeamOutput, Boolean>()
        seasonPlayers.forEach { player ->
            val isSelected = selected[player] ?: false
            localPlayers[player] = isSelected
        }

        return localPlayers
    }

    suspend fun maybeLoadTeams(teamsSelected: LinkedHashMap<Team, Boolean>) {
        // Teams and base filters load once per handler. Later calls return at once, whatever
        // teamsSelected holds.
        if (::teams.isInitialized) {
            return
        }
        // Throws NoSuchElementException when no entry is true, including on an empty map. The
        // first checked key is passed as the event.
        val event = teamsSelected.entries.first {
            it.value
        }.key
        val seasonId = seasonProvider.getRefreshToken()
        teams = convocationRepository.loadTeams(seasonId, event)

        baseFilters = PlayerFilters(
            teams = teams.associate {
                // A loaded team starts enabled only if some entry of teamsSelected has the same
                // teamId and is true.
                it to (teamsSelected.isNotEmpty()
                        && teamsSelected.entries.any { (team, v) ->
                    team.id == it.id && v
                })
            }
        )
        // Emitting here wakes the collector in collectFilters.
        filtersState.value = baseFilters
    }

    /**
     * Filters player list based on search query and team filters
     *
     * @param filters Current filter settings
     */
    fun filterPlayers(filters: PlayerFilters) {
        // Reads the query once, so the whole pass uses one value even if the property changes.
        val searchQuery = searchQuery

        // No enabled team means no team restriction, not an empty list.
        val selectedTeamIds = filters.teams.filter { it.value }.keys
            .map { it.id }

        // Matches against "lastName firstName", e.g. "Doe John" matches "doe j". A blank query
        // matches every player.
        val filteredPlayers = players.keys
            .filter { player ->
                "${player.lastName} ${player.firstName}".contains(searchQuery.trim(), ignoreCase = true)
            }
            .let { filtered ->
                if (selectedTeamIds.isEmpty()) filtered
                else filtered.filter { player ->
                    player.teams.any { team ->
                        selectedTeamIds.contains(team.teamId)
                    }
                }
            }
        uiState.value = if (filteredPlayers.isEmpty()) {
                UiState.Empty
            } else {
                UiState.PlayersLoaded(filteredPlayers)
            }
    }

    suspend fun collectFilters() {
        uiState.value = UiState.Loading

        // Suspends for as long as the flow is collected. The initial empty teams map is skipped,
        // so Loading stays until maybeLoadTeams emits. An equal filters value is not re-emitted.
        filtersState.collect { filters ->
            if (filters.teams.isNotEmpty()) {
                filterPlayers(filters)
            }
        }
    }

    /**
     * Represents UI states for convocation operations
     */
    sealed class UiState {
        /** Initial state - no operation started */
        object Initial : UiState()

        /** Is loading */
        object Loading : UiState()

        /** Operation is ready for user interaction */
        object Ready : UiState()

        /** No players in the list or after filtering */
        object Empty : UiState()

        data class PlayersLoaded(val players: List<PlayerInTeamOutput>): UiState()
    }
}
