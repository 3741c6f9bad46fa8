package app.ui.refresh

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.util.launchSafeWithHandler
import home.HomeViewModel
import home.MultimediaHomeFragment
import home.refreshSelection

/**
 * Pull to refresh of the media center's home: reloads the selected media center from the server.
 */
class SwipeRefresh(private val fragment: MultimediaHomeFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launchSafeWithHandler(
            viewModel.stateLiveData.value as? HomeViewModel.State.Loaded,
            viewModel::handleExceptions
        ) {
            viewModel.refreshSelection()
        }
    }
}
