/*
 * Supplies the messenger pager with one fragment per FragmentPage, in list order, creating a new
 * instance for each position.
 */
package app.messenger

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.util.FragmentPage
import contacts.ContactsFragment
import conversations.ConversationsFragment

class MessengerPagerAdapter (fragment: MessengerFragment, val fragments: List<FragmentPage>) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return fragments.count()
    }

    override fun createFragment(position: Int): Fragment {
        val clazz = fragments[position]
        // isAssignableFrom is true for the class itself or any supertype, and branches are tried
        // in order, so a page declared as plain Fragment gets a ContactsFragment; any other class
        // throws.
        val fragment = when {
            clazz.fragmentClass.isAssignableFrom(ContactsFragment::class.java) -> ContactsFragment()
            clazz.fragmentClass.isAssignableFrom(ConversationsFragment::class.java) -> ConversationsFragment()
            else -> throw IllegalStateException("Cannot put this Frag into a tab")
        }
        return fragment
    }
}
