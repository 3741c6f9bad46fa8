/*
 * Stores the chosen filters in the view model's filterState, then launches
 * SaveUserPreferencesAction, which reads those filters back, so they must be set before the
 * launch.
 */
package calendar

import androidx.lifecycle.viewModelScope
import app.ui.util.CrashReporter
import app.ui.util.launchSafe
import app.ui.listeners2.Filters

internal class FiltersChangedHandler(private val fragment: CalendarFragment) : (Filters) -> Unit {
    override fun invoke(filters: Filters) {
        val viewModel = fragment.viewModel
        viewModel.filterState.value = filters
        // CrashReporter::recordException is given to launchSafe as its error callback.
        viewModel.viewModelScope.launchSafe(CrashReporter::recordException, SaveUserPreferencesAction(viewModel))
    }
}
