/*
 * Base for the event detail tab fragments. Each subclass inflates the layout id given to its
 * constructor and shares one EventDetailViewModel with the other tabs.
 */
package eventdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.support.injectFragment
import app.viewmodel.ViewModelFactory

abstract class BaseEventFragment(private val layoutId: Int) : Fragment() {

    /**
     * The view model is scoped to the parent fragment, so sibling tabs share it. vmFactory must be
     * assigned before the first read, or the lateinit access throws.
     */
    val detailViewModel: EventDetailViewModel by viewModels({ requireParentFragment() }) { vmFactory }
    val uiState get() = detailViewModel.eventDetails
    val isCoach get() = detailViewModel.isCoach

    lateinit var vmFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFragment()
    }

    /**
     * This is final so subclasses can't change inflation. attachToRoot is false because the
     * fragment manager attaches the view itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)
}
