/*
 * Turns a list of FragmentPage entries into pager pages for NewsTabsFragment, one page per entry,
 * creating each fragment from that entry's class.
 */
package app.news.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.news.feed.NewsClubFragment
import app.lorvolix.NewsTwitterFragment
import app.ui.util.FragmentPage
import news.NewsFragment

class TabsPagerAdapter(fragment: NewsTabsFragment, val tabs: List<FragmentPage>) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val currentTab = tabs[position]
        // The first matching branch wins; any other class throws IllegalStateException when the
        // pager asks for that position.
        return when {
            currentTab.fragmentClass.isAssignableFrom(NewsFragment::class.java) -> NewsFragment()
            currentTab.fragmentClass.isAssignableFrom(NewsTwitterFragment::class.java) -> NewsTwitterFragment()
            currentTab.fragmentClass.isAssignableFrom(NewsClubFragment::class.java) -> NewsClubFragment()
            else -> throw IllegalStateException("Cannot put this Frag into a tab")
        }
    }
}
