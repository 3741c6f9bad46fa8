package app.calendar.callbacks

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixvelor.mycoachescrime.R
import kotlinx.android.synthetic.main.dialog_filters_creation.*
import kotlinx.android.synthetic.main.dialog_filters_creation.view.*

/**
 * A [BottomSheetDialogFragment] which allow user to interact with a filter.
 * The subclass must define the filter class, a way to change the view according to these filters, and apply them.
 */
abstract class FiltersBottomDialogFragment<Filter : Parcelable> : BottomSheetDialogFragment() {

    /** The base filter given to the fragment. */
    lateinit var baseFilters: Filter

    /** The listener. Either the host context or the parent fragment. */
    lateinit var listener: Listener<Filter>

    /** An interface to notify the class that instantiated this fragment that the filters changed. */
    interface Listener<F> {

        /** Called when the user selected the filters. */
        fun onFiltersChanged(filters: F)
    }

    // Final so subclasses pick the theme only through isFullScreen.
    final override fun getTheme(): Int {
        return if (isFullScreen()) {
            R.style.RoundedBottomSheetDialogTheme_Colored_Unelevated
        } else {
            R.style.RoundedBottomSheetDialogTheme_Colored
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            if (isFullScreen()) {
                // expand the sheet
                (this as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }

    /** @return true if this dialog must occupy the full screen. */
    abstract fun isFullScreen(): Boolean

    /** @return the layout resource id of the content of this dialog. */
    @LayoutRes
    abstract fun getLayoutResId(): Int

    /** This method gives each filter his widget and behavior. */
    abstract fun initViews()

    /** @return the default filter. */
    abstract fun getDefaultFilter(): Filter

    /** Called when the user tries to apply the filters selected. */
    abstract fun applyFilters()

    /** This method loads all filters previously saved in [bundle]. */
    abstract fun restoreFilters(bundle: Bundle)

    // The keys must match the ones read in onActivityCreated. "argbasefilter" becomes the
    // baseFilters field, while "argfilter" is what the dialog first shows.
    fun createArguments(filters: Filter, baseFilters: Filter): Bundle {
        return bundleOf(
            "argfilter" to filters,
            "argbasefilter" to baseFilters
        )
    }

    /** This method defines all filters in the dialog. */
    abstract fun setFilters(filter: Filter)

    /** This method saves all filters in the [bundle]. */
    abstract fun saveFilters(bundle: Bundle)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        tvFilters.setText(R.string.event_training_creation_filters_title)

        // Both arguments are required. A missing one throws IllegalStateException here.
        baseFilters = checkNotNull(arguments?.getParcelable<Filter>("argbasefilter")) { "A base filter must be passed to this Fragment" }
        val filters = checkNotNull(arguments?.getParcelable<Filter>("argfilter")) { "A filter must be passed to this Fragment" }

        // After recreation the saved state wins over the arguments, so selections the user has not
        // applied yet are kept.
        if (savedInstanceState != null) {
            restoreFilters(savedInstanceState)
        } else {
            setFilters(filters)
        }

        // Runs after the filters are set or restored, so the views start from that state.
        initViews()

        // Close sends nothing, validate sends the filters the views hold, reset puts the base
        // filters back into the views.
        ibClose.setOnClickListener(FilterSheetClickListener(this, 0))
        buttonFiltersValidate.setOnClickListener(FilterSheetClickListener(this, 1))
        buttonFiltersReset.setOnClickListener(FilterSheetClickListener(this, 2))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is checked before the parent fragment, so it wins when both implement
        // Listener. If neither does, this throws IllegalStateException.
        listener = context as? Listener<Filter>
            ?: parentFragment as? Listener<Filter>
                ?: error("Parent must implement FiltersBottomDialogFragment.Listener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_filters_creation, container, false)
        // The stub needs its layout before inflate(). Subclass content goes inside the shared
        // dialog frame.
        view.layout_stub.setLayoutResource(getLayoutResId())
        view.layout_stub.inflate()
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Writes into the same bundle that restoreFilters later reads in onActivityCreated.
        saveFilters(outState)
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart, once the view has a parent. If the parent is not a ViewGroup, the
        // height is left unchanged.
        if (isFullScreen()) {
            val parent = requireView().parent as? ViewGroup ?: return
            parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isFullScreen()) {
            // let the scroll view wrap its content, with a constrained height
            val layoutParams = scrollview.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.constrainedHeight = true
            scrollview.layoutParams = layoutParams
        }
    }
}
