package ui.bottombar

import com.ixvelor.mycoachescrime.R

/**
 * Shows the screen of a bottom-bar item in the activity's container, tagged with the item's title.
 */
class Navigator(private val activity: BottomBarActivity) {

    fun navigateTo(itemId: Int) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.bottomBarContainer, activity.createFragment(itemId), activity.getPageTitle(itemId))
            .commit()
    }
}
