/*
 * Gives ViewPager2 one page per FragmentPage, in list order, and leaves building each page
 * fragment to the host's createPageFragment.
 */
package app.profile

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.util.FragmentPage

class ProfilePagerAdapter(
    val fragment: AbstractProfileFragment,
    val pages: List<FragmentPage>
) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = pages.size
    override fun createFragment(position: Int) = fragment.createPageFragment(pages[position])
}
