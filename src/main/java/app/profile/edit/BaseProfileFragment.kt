/*
 * Provides the shared lifecycle for profile screens that show an entity and edit a form through a
 * view model of type VM. onCreate injects the factory and fetches the view model from the parent
 * fragment's store, so fragments under the same parent share one instance. onCreateView inflates a
 * common shell. onActivityCreated then attaches two observers, on loadedProfile and state, which
 * differ only in their integer argument, runs initViews, and inflates the subclass layout into the
 * include slot. Subclasses supply the layout, the view model class, and the abstract binding and
 * visibility hooks.
 */
package app.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.calendar.Activity2
import app.main.StateViewModelFactory
import app.profile.AbstractProfileViewModel
import app.ui.support.injectFragment
import com.ixvelor.mycoachescrime.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_profile_infos.*

abstract class BaseProfileFragment<Entity : Activity2, EditModel : AbstractProfileViewModel.EditForm, VM : AbstractProfileViewModel<Entity, *, EditModel>> :
    Fragment() {

    @Inject
    lateinit var vmFactory: StateViewModelFactory
    lateinit var viewModel: VM

    abstract val layoutRes: Int
    abstract val viewModelClass: Class<VM>

    abstract fun setupFloatingLabels()
    abstract fun bindEntity(entity: Entity)
    abstract fun bindViews(view: View)
    abstract fun resetFloatingTexts()
    abstract fun setupListeners()
    abstract fun bindEditModel(editModel: EditModel)
    abstract fun showSections()
    abstract fun hideSections()
    abstract fun initViews()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.loadedProfile.observe(
            viewLifecycleOwner,
            LoadStateObserver(
                this,
                0
            )
        )
        viewModel.state.observe(
            viewLifecycleOwner,
            LoadStateObserver(
                this,
                1
            )
        )
        initViews()
        include.apply {
            // The listener is attached and the layout resource set before inflate(), otherwise the
            // inflation would not reach them.
            setOnInflateListener(InflateListener(this@BaseProfileFragment))
            layoutResource = layoutRes
            inflate()
        }

        // The error button loads the profile again.
        btnError.setOnClickListener { viewModel.loadProfileData() }
        swipeRefresh.run {
            isEnabled = false
        }
    }

    companion object {
        const val FLAG_DEFAULT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injectFragment()

        // Must run after injectFragment, since vmFactory is lateinit and reading it before
        // injection throws.
        ViewModelProvider(requireParentFragment(), vmFactory).get(viewModelClass).let {
            viewModel = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile_infos, container, false)
    }

}
