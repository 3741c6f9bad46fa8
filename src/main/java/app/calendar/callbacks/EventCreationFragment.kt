package app.calendar.callbacks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.support.injectFragment
import app.ui.util.launchSafe
import javax.inject.Inject

/** A [Fragment] containing the UI (main views) of an event creation. */
abstract class EventCreationFragment<Model : EventCreationModel<Event>, SubModel : Any, Event, VM : EventCreationInnerViewModel<Model, SubModel, Event, ParentVM>, ParentVM : EventCreationViewModel<Event, Model, *>> : Fragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    interface Listener {

        /** Called when the loading state changed. */
        fun onLoadingChanged(isLoading: Boolean)

        /** Called when the [fragment] starts. */
        fun onFragmentStarted(fragment: EventCreationFragment<*, *, *, *, *>)
    }

    /** This fragment listener. */
    lateinit var listener: Listener

    @Inject
    internal lateinit var vmFactory: ViewModelProvider.Factory

    /** This fragment ViewModel. */
    lateinit var viewModel: VM

    /** This fragment's parent ViewModel. */
    lateinit var parentViewModel: ParentVM

    /** The resource id of the layout of this fragment. */
    @get:LayoutRes
    abstract val layoutResId: Int

    /** The class of this fragment's parent ViewModel. */
    abstract val parentViewModelClass: Class<ParentVM>

    /** The class of this fragment's ViewModel. */
    abstract val viewModelClass: Class<VM>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only the host activity is accepted. A parent fragment implementing Listener is not
        // looked at.
        listener = context as? Listener
            ?: error("$context must implement EventCreationFragment.Listener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Called on every start, including when the fragment comes back from the background.
        listener.onFragmentStarted(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before vmFactory is read on the next lines, otherwise the lateinit access
        // throws.
        injectFragment()

        // Scoped to this fragment.
        viewModel = ViewModelProvider(this, vmFactory).get(viewModelClass)
        // Scoped to the activity, so every fragment of the activity gets the same parent instance.
        parentViewModel = ViewModelProvider(requireActivity(), vmFactory).get(parentViewModelClass)

        // The ViewModel outlives view recreation, so this stops initialize from running twice. The
        // flag is set as soon as initialize returns, so a failure passed to handleInitExceptions
        // is not retried.
        if (!viewModel.isInitialized) {
            initialize()
            viewModel.isInitialized = true
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { listener.onLoadingChanged(it) }
    }

    /** @return true when the [parentViewModel] has edition data, otherwise false. */
    fun isParentReady(): Boolean = parentViewModel.editionData != null

    /** Initializes the [viewModel] from the [parentViewModel]. */
    fun initialize() {
        // Captured locals so the coroutine keeps the instances present at launch.
        val vm = viewModel
        val parent = parentViewModel
        launchSafe(vm.viewModelScope, vm::handleInitExceptions) {
            with(vm) {
                onInitializeStart()
                model = parent.model

                // Only when editing. A new event is created only if the model has none, and only
                // that new event goes to handleEvent. With null editionData, event stays null.
                parent.editionData?.let { editionData ->
                    event = model.event ?: createEvent(editionData).also {
                        handleEvent(it, model, parent)
                    }
                }

                // When no sub-model exists yet, it is loaded and linked to the model. saveSubModel
                // runs in both cases.
                subModel = createSubModel(model) ?: run {
                    val subModel = loadSubModel(model)
                    updateSubModel(model, subModel)
                    subModel
                }
                saveSubModel(subModel)
            }
        }
    }
}
