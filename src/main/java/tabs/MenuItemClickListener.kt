/*
 * Gives each tab of a TabLayoutMediator the title of the page at the same position in the page
 * list.
 */
package tabs

import androidx.fragment.app.Fragment
import app.ui.util.FragmentPage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Titles each tab with the title of its page.
 */
class MenuItemClickListener(
    private val fragment: Fragment,
    private val pages: List<FragmentPage>
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // An index out of bounds is thrown when the mediator asks for more tabs than there are
        // pages.
        tab.text = fragment.getString(pages[position].titleResId)
    }
}
