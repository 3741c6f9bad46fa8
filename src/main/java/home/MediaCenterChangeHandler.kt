package home

import androidx.lifecycle.viewModelScope
import app.calendar.Profile
import app.ui.util.launchSafeDefault

/**
 * Handles a media center change by launching the switch to the new media center on the view
 * model scope.
 */
class MediaCenterChangeHandler(private val fragment: MultimediaHomeFragment) :
    (Profile.MediaCenter) -> Unit {
    /**
     * Launched on viewModelScope rather than the fragment's scope, so the switch is not tied to
     * the view and ends only when the view model is cleared.
     */
    override fun invoke(center: Profile.MediaCenter) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launchSafeDefault {
            viewModel.switchMediaCenter(center)
        }
    }
}
