/*
 * Hands the id of a tapped bottom-bar item to the activity's navigator.
 */
package ui.bottombar

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Opens the screen of the selected bottom-bar item.
 */
class EntryPointNavigationListener(private val activity: BottomBarActivity) :
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        activity.navigator.navigateTo(item.itemId)
        // Returning true shows the tapped item as selected.
        return true
    }
}
