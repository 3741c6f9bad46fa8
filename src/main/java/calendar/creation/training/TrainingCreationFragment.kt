/*
 * Base fragment for the training-creation pages. It fixes the parent view model to
 * TrainingCreationViewModel and leaves the inner view model and sub-model types to subclasses.
 */
package calendar.creation.training

import android.view.View
import app.calendar.Training
import app.calendar.callbacks.EventCreationFragment

abstract class TrainingCreationFragment<SubModel : Any, VM : TrainingCreationInnerViewModel<SubModel>> :
    EventCreationFragment<TrainingCreationState, SubModel, Training, VM, TrainingCreationViewModel>() {
    private val viewCache = mutableMapOf<Int, View>()

    final override val parentViewModelClass: Class<TrainingCreationViewModel> = TrainingCreationViewModel::class.java

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are dropped together with the view hierarchy so none outlive it.
        viewCache.clear()
    }
}
