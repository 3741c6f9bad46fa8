package menu

import androidx.appcompat.widget.Toolbar
import android.view.MenuItem
import app.news.ui.NewsTabsFragment

/**
 * Menu listener of the news toolbar. The toolbar has no menu items, so there is nothing to handle.
 */
class PickerValueListener(private val fragment: NewsTabsFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = false
}
