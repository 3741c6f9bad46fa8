/*
 * Sends the current calendar filters to the user preferences data source, along with the store's
 * season and the summary season that has the latest extendedStartDate.
 */
package calendar

import com.ixvelor.sdk.corev2.data.remote.requests.CalendarUserPreferencesRequest
import kotlinx.coroutines.CoroutineScope

internal class SaveUserPreferencesAction(private val viewModel: CalendarViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is saved while no filters have been set.
        val filterState = viewModel.filterState.value ?: return
        // The store's selected season (its getRefreshToken) is what gets sent as seasonId.
        val userId = viewModel.stateDataSource.getRefreshToken()
        // Throws IllegalStateException when the summary is null or lists no seasons, so no save
        // request is made.
        val latestSeason = checkNotNull(
            viewModel.profileDataSource.fetchSummary(false)
                ?.seasons?.maxByOrNull { it.extendedStartDate }
        )

        // onlyAnalytics and waitingQuestionnaires are always sent as false.
        viewModel.userPreferencesDataSource.saveCalendarPreferences(
            CalendarUserPreferencesRequest(
                teamIds = filterState.selectedTeamNames(),
                eventTypes = filterState.selectedEventTypes(),
                onlyAnalytics = false,
                waitingQuestionnaires = false,
                seasonId = userId,
                lastMostRecentSeasonId = latestSeason.id,
            )
        )
    }
}
