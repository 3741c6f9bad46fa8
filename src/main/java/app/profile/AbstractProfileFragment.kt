package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.setPadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.calendar.Activity2
import app.calendar.Profile
import app.main.StateViewModelFactory
import app.ui.support.injectFragment
import app.ui.util.FragmentPage
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.utils.CoreUtils
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.fragment_profile.*

abstract class AbstractProfileFragment : Fragment(), OnOffsetChangedListener {

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    lateinit var viewModel: AbstractProfileViewModel<*,*,*>
    @Inject lateinit var vmFactory: StateViewModelFactory

    // These flags hold the current animated state, so onOffsetChanged only starts an animation
    // when a threshold is crossed, not on every offset event.
    var collapsedLabelsVisible = false
    var expandedVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFragment()
        // injectFragment must run first because vmFactory is lateinit. viewModel must be set here,
        // before onActivityCreated attaches its observers.
        viewModel = ViewModelProvider(this, vmFactory).get(viewModelClass)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile,container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun createPageFragment(page: FragmentPage): Fragment
    abstract fun isPageVisible(position: Int, profile: Profile): Boolean
    abstract val viewModelClass: Class<out AbstractProfileViewModel<*,*,*>>

    //region FABs
    internal fun hideFabs() {
        fabClose.hide()
        fabEdit.hide()
    }

    internal fun showEditFab() {
        fabEdit.show()
        fabClose.hide()
        fabEdit.setImageResource(R.drawable.ic_edit)
    }

    internal fun showSaveFab() {
        fabEdit.show()
        fabClose.show()
        fabEdit.setImageResource(R.drawable.ic_save)
    }
    //endregion FABs

    internal fun animateViews(duration: Int, visibility: Int, vararg views: View) {
        for(view in views) {
            // Only alpha changes: the views stay laid out, and visibility just picks 1 or 0.
            // setListener(null) clears any listener left on the view's shared animator.
            view.animate().alpha(if(visibility == View.VISIBLE) 1f else 0f)
                .setDuration(duration.toLong()).setListener(null)
        }
    }



    //region SCROLLING
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clips children to the view's outline.
        layoutLicense.clipToOutline = true
        appbarLayout.addOnOffsetChangedListener(this)

        // Zero duration, so the collapsed labels start transparent and match
        // collapsedLabelsVisible = false.
        animateViews(0, View.INVISIBLE, tvNameCollapsed, tvClubCollapsed)

        viewModel.loadedUser.observe(this.viewLifecycleOwner, Observer {
            val viewpagerProfiles = requireView().findViewById<ViewPager2>(R.id.viewpagerProfile)
            // A new adapter is built each time loadedUser emits. offscreenPageLimit 1 keeps one
            // neighbouring page alive on each side.
            val profilePagerAdapter = ProfilePagerAdapter(this, viewModel.createPages(it))
            with(viewpagerProfiles) {
                adapter = profilePagerAdapter
                offscreenPageLimit = 1
                setCurrentItem(INITIAL_TAB_INDEX, true)
                registerOnPageChangeCallback(ProfilePageChangeCallback(this@AbstractProfileFragment, it))
            }
            val tabLayout: TabLayout = requireView().findViewById(R.id.tabs)
            // Titles are read from the same pages list as the adapter, so tab and page indexes
            // line up.
            TabLayoutMediator(tabLayout, viewpagerProfiles) { tab, position ->
                tab.text = getString(profilePagerAdapter.pages[position].titleResId)
            }.attach()
        })

        viewModel.loadedProfile.observe(this.viewLifecycleOwner, Observer<Activity2> {
            tvName.text = it.placeholderPlayerName
            tvNameCollapsed.text = it.placeholderPlayerName
            tvRole.text = it.role
            tvClub.text = it.placeholderClubName
            tvClubCollapsed.text = it.placeholderClubName
            tvLicenseNumber.text = it.licenseNumber
            vCardColor.setCardBackgroundColor(it.cardColor)

            vSportImage.apply {
                // With no logo, the placeholder icon is padded by 24dp. With a logo, padding goes
                // back to 0 so the circle-cropped image fills the view, even after an earlier
                // placeholder.
                if (it.logoUrl == null) {
                    setImageResource(R.drawable.ic_sports)
                    setPadding(CoreUtils.convertDpToPixels(context,24f))
                } else {
                    setPadding(0)
                    CoreUtils.loadImageFromUrl(
                        vSportImage,
                        it.logoUrl,
                        activity = requireActivity(), options = RequestOptions().circleCrop()
                    )
                }
            }
        })
        viewModel.state.observe(this.viewLifecycleOwner, Observer {
            when(it) {
                AbstractProfileViewModel.ProfileViewState.Idle -> {}
                AbstractProfileViewModel.ProfileViewState.Saving -> {}
                AbstractProfileViewModel.ProfileViewState.Error -> {
                    showSaveFab()
                    fabEdit.isEnabled = true
                    fabClose.isEnabled = true
                }
                is AbstractProfileViewModel.ProfileViewState.Loaded -> {
                    // fabEdit's visibility is left as it is here; only its icon and enabled state
                    // are reset.
                    fabClose.hide()
                    fabEdit.setImageResource(R.drawable.ic_edit)
                    fabEdit.isEnabled = true
                    fabClose.isEnabled = true
                }
                AbstractProfileViewModel.ProfileViewState.Closed -> {
                    // Closed leaves the screen by popping the main nav back stack.
                    activity?.let { it.findNavController(R.id.mainNavHostFragment).popBackStack() }
                }
            }
            // Only Loaded carries a profile; non-license views are hidden when that profile has no
            // player.
            when(it) {
                is AbstractProfileViewModel.ProfileViewState.Loaded -> {
                    layoutNonLicenseViews.isGone = it.profile.player == null
                }
                else -> Unit
            }
        })

        viewModel.editRequestEvent.observe(this.viewLifecycleOwner, Observer {
            viewModel.onEditRequest()
        })

        viewModel.editDoneEvent.observe(this.viewLifecycleOwner, Observer {
            //TODO SHOW SNACKBAR TO SHOW SUCCESS
        })

        // Loads only on first creation. After recreation the ViewModel keeps its LiveData, and the
        // observers above receive the last values.
        if(savedInstanceState == null) {
            viewModel.loadProfileData()
        }

        fabEdit.setOnClickListener {
            viewModel.onEditPressed()
        }

        fabClose.setOnClickListener {
            activity?.let { it.findNavController(R.id.mainNavHostFragment).popBackStack() }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // Collapse ratio runs from 0 (expanded) to 1 (fully collapsed). For example, with range
        // 300, offset -90 gives 0.3 and offset -180 gives 0.6.
        val alphaValue: Float = abs(verticalOffset).toFloat() / range
        // Collapsed labels appear at 60% but the expanded block leaves at 30%, so between the two
        // neither is shown.
        if(alphaValue >= 0.6f) {
            if(!collapsedLabelsVisible) {
                animateViews(200, View.VISIBLE, tvNameCollapsed, tvClubCollapsed)
                collapsedLabelsVisible = true
            }
        } else {
            if(collapsedLabelsVisible) {
                animateViews(200, View.INVISIBLE, tvNameCollapsed, tvClubCollapsed)
                collapsedLabelsVisible = false
            }
        }
        if(alphaValue >= 0.3f) {
            if(expandedVisible) {
                animateViews(200, View.INVISIBLE, layoutExpanded)
                expandedVisible = false
            }
        } else {
            if(!expandedVisible) {
                animateViews(200, View.VISIBLE, layoutExpanded)
                expandedVisible = true
            }
        }
    }

    //endregion SCROLLING
}
