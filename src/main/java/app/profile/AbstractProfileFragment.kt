/*
 * Hosts the shared profile screen: a collapsing app bar header, a pager of pages and two FABs.
 * Subclasses supply the page fragments, the rule for which pages get FABs, and the ViewModel
 * class. onCreate injects the factory and gets the ViewModel. onActivityCreated wires the
 * observers and clicks, and starts loading on first creation only. As the bar scrolls,
 * onOffsetChanged fades the collapsed labels and the expanded header, and two flags make each fade
 * run only once per threshold crossing.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.calendar.Profile
import app.login2.createDialogBuilder
import app.main.StateViewModelFactory
import app.ui.support.injectFragment
import app.ui.util.FragmentPage
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.ixvelor.mycoachescrime.R
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.fragment_profile.*

abstract class AbstractProfileFragment : Fragment(), OnOffsetChangedListener {

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    // Set in onCreate and also read by ProfilePageChangeCallback; reading it before onCreate
    // throws UninitializedPropertyAccessException.
    lateinit var viewModel: AbstractProfileViewModel<*,*,*>
    @Inject lateinit var vmFactory: StateViewModelFactory

    var collapsedLabelsVisible = false
    var expandedVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because the next line reads vmFactory, a lateinit field
        // that only injection fills.
        injectFragment()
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
    fun hideFabs() {
        fabClose.hide()
        fabEdit.hide()
    }

    fun showEditFab() {
        fabEdit.show()
        fabClose.hide()
        // One button serves as both edit and save; only its icon and whether the close button
        // shows tell the two modes apart.
        fabEdit.setImageResource(R.drawable.ic_edit)
    }

    fun showSaveFab() {
        fabEdit.show()
        fabClose.show()
        fabEdit.setImageResource(R.drawable.ic_save)
    }
    //endregion FABs

    internal fun animateViews(duration: Int, visibility: Int, vararg views: View) {
        for(view in views) {
            // Only alpha is animated and the visibility property is left as it is, so a faded view
            // keeps its place in the layout.
            view.animate().alpha(if(visibility == View.VISIBLE) 1f else 0f)
                .setDuration(duration.toLong()).setListener(null)
        }
    }



    //region SCROLLING
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        layoutLicense.clipToOutline = true
        appbarLayout.addOnOffsetChangedListener(this)

        // With zero duration the collapsed labels turn transparent at once, which matches
        // collapsedLabelsVisible starting as false.
        animateViews(0, View.INVISIBLE, tvNameCollapsed, tvClubCollapsed)

        // The observers and clicks of the fuller screen: pages and tabs, header, fabs, the error
        // and success messages; the edit fab enters or saves an edit, the close fab leaves it.
        viewModel.loadedUser.observe(this.viewLifecycleOwner, ProfileObserver(this, 0))
        viewModel.loadedProfile.observe(this.viewLifecycleOwner, ProfileObserver(this, 1))
        viewModel.state.observe(this.viewLifecycleOwner, ProfileObserver(this, 2))
        viewModel.editRequestEvent.observe(this.viewLifecycleOwner, ProfileObserver(this, 3))
        viewModel.editDoneEvent.observe(this.viewLifecycleOwner, ProfileObserver(this, 4))

        // Load only on first creation; after a configuration change the retained ViewModel still
        // holds its LiveData, which re-delivers to the new observers.
        if(savedInstanceState == null) {
            viewModel.loadProfileData()
        }

        fabEdit.setOnClickListener(ProfileClickListener(this, 0))
        fabClose.setOnClickListener(ProfileClickListener(this, 1))
    }

    /**
     * The clubs and licences dialogs of the header: one line per entry.
     */
    fun showListDialog(titleRes: Int, items: List<String>) {
        createDialogBuilder(requireContext())
            .setTitle(titleRes)
            .setMessage(items.joinToString("\n"))
            .show()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // The ratio runs from 0 when the bar is fully expanded to 1 when it is fully collapsed.
        // With range 400 and offset -260 it is 0.65, so the labels fade in and the header fades
        // out. At -150 it is 0.375, and both the labels and the header stay hidden. A zero range
        // with zero offset gives NaN, every comparison fails and the else branches run.
        val alphaValue: Float = abs(verticalOffset).toFloat() / range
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
