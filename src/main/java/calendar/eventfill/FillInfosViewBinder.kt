/*
 * Fills the inflated training form from the view model and binds each input back to it: name,
 * date, start and end time, team, session type, tags and comments. It assumes the fragment's view
 * and handler already exist, because it reads both straight away. Written values go into the view
 * model's subModel, followed by a refresh of the enabled state. Accommodation and performance
 * visibility, and in the PRO edition the tag selection, are observed on the view lifecycle.
 */
package calendar.eventfill

import app.api.model.AppEdition
import app.image.hideView
import app.image.showView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner

public class FillInfosViewBinder(private val fragment: EventFillInfosFragment) : Function0<Unit> {
    public override fun invoke(): Unit {
        val viewModel = EventFillInfosFragment.getViewModel(fragment)
        // A null name leaves the input as it is.
        viewModel.subModel.trainingName?.let {
            fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName).text = it
        }
        // The listener is attached after the prefill.
        fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName).setInputListener({
            viewModel.subModel.trainingName = it
            viewModel.refreshEnabledState()
        })
        fragment.handler.setDateText(fragment.requireView().findViewById(R.id.inputDate), viewModel.subModel.date)
        fragment.handler.setStartEndText(fragment.requireView().findViewById(R.id.inputStartEnd), viewModel.subModel.startTime, viewModel.subModel.endTime)
        // Index 0 picks the accommodation branch of ObserverBinding; index 1 below picks the
        // performance branch.
        viewModel.accommodationVisible.observe(fragment.getViewLifecycleOwner(), ObserverBinding(fragment, viewModel, 0))
        fragment.handler.bindTeams(fragment.requireView().findViewById(R.id.spinnerTeam), fragment.requireView().findViewById(R.id.inputTeam), viewModel.subModel.teams, viewModel.formModel.clubsAndTeams, { viewModel.onTeamSelected(it) })
        // The type spinner lists subModel.types labelled by TypeLabelGetter; a null selection
        // changes nothing.
        fragment.requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerType).setOptions(viewModel.subModel.types, TypeLabelGetter, { t, _ ->
            if (t != null) {
                // Only the chosen type stays selected
                for (permit in viewModel.subModel.types.entries) {
                    viewModel.subModel.types[permit.key] = false
                }
                viewModel.subModel.types[t] = true
                viewModel.refreshEnabledState()
            }
        })
        viewModel.performanceVisibility.observe(fragment.getViewLifecycleOwner(), ObserverBinding(fragment, viewModel, 1))
        // Tags are only offered in the PRO edition
        if ((fragment.product == AppEdition.PRO)) {
            fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputTags).showView()
            viewModel.tagsSelection.observe(fragment.getViewLifecycleOwner(), ObserverAction(fragment, 2))
        } else {
            fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputTags).hideView()
        }
        // The comments section opens if either comment is non-empty, with null counted as empty:
        // coach null and player "x" gives true.
        fragment.setCommentsVisible((viewModel.subModel.commentCoach?.isNotEmpty() ?: false || viewModel.subModel.commentPlayer?.isNotEmpty() ?: false))
    }
}
