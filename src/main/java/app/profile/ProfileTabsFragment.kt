/*
 * Concrete profile screen with four page types; it uses ProfileEditRepository as its ViewModel
 * class and shows FABs on every tab except the last.
 */
package app.profile

import androidx.fragment.app.Fragment
import app.calendar.Profile
import app.profile.edit.PersonalInfoFragment
import app.profile.edit.PracticeInfoFragment
import app.profile.edit.SportProfileFragment
import app.ui.util.FragmentPage
import kotlinx.android.synthetic.main.fragment_profile.*
import profile.settings.ProfileSettingsFragment

class ProfileTabsFragment : AbstractProfileFragment() {
    override fun createPageFragment(page: FragmentPage): Fragment {
        // isAssignableFrom is true when the page's class is the named fragment or one of its
        // supertypes, so a page that declares plain Fragment matches the first branch; the order
        // of the checks decides such cases.
        return if(page.fragmentClass.isAssignableFrom(PersonalInfoFragment::class.java)) {
            PersonalInfoFragment()
        } else if (page.fragmentClass.isAssignableFrom(SportProfileFragment::class.java)) {
            SportProfileFragment()
        } else if (page.fragmentClass.isAssignableFrom(PracticeInfoFragment::class.java)) {
            PracticeInfoFragment()
        } else if (page.fragmentClass.isAssignableFrom(ProfileSettingsFragment::class.java)) {
            ProfileSettingsFragment()
        } else {
            throw IllegalStateException("Cannot put this Frag into a tab")
        }
    }

    override fun isPageVisible(position: Int, profile: Profile): Boolean {
        // With four tabs, positions 0 to 2 get FABs and position 3 does not.
        return position < tabs.tabCount - 1
    }

    override val viewModelClass: Class<out AbstractProfileViewModel<*,*,*>> = ProfileEditRepository::class.java
}
