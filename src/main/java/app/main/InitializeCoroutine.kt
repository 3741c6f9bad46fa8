/*
 * When no refresh token is stored, fetches the summary and passes the id of its computed default
 * season to logoutSession.
 */
package app.main

import app.ui.util.computeDefaultSeason

class InitializeCoroutine(val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        if (viewModel.stateDataSource.getRefreshToken().isEmpty()) {
            val summary = viewModel.profileDataSource.fetchSummary(false)
            // A missing summary, or one with no seasons, returns without touching the stored
            // state.
            if (summary == null || summary.seasons.isEmpty()) return
            val defaultSeason = summary.computeDefaultSeason()
            viewModel.stateDataSource.logoutSession(defaultSeason.id)
        }
    }
}
