/*
 * On each page selection, sets the FABs: save and close when the page is visible and the state is
 * Error, edit when it is Loaded, and none otherwise; the Profile is fixed at construction.
 */
package app.profile

import androidx.viewpager2.widget.ViewPager2
import app.calendar.Profile

class ProfilePageChangeCallback(
    private val fragment: AbstractProfileFragment,
    private val profile: Profile
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (fragment.isPageVisible(position, profile) && fragment.viewModel.state.value is AbstractProfileViewModel.ProfileViewState.Error) {
            fragment.showSaveFab()
        } else if (fragment.isPageVisible(position, profile) && fragment.viewModel.state.value is AbstractProfileViewModel.ProfileViewState.Loaded) {
            fragment.showEditFab()
        } else {
            fragment.hideFabs()
        }
    }
}
