/*
 * Hosts the form: it inflates the form layout into a stub, builds an EventFormBinder, and takes
 * time-range and team choices back from dialogs. Each choice is written to the sub-model or
 * loader. Validity is then recomputed and the matching input's text is refreshed. The date, time
 * and team clicks and the two LiveData observers are FragmentClickListener and FragmentObserver
 * instances, told apart by an index.
 */
package fillinfo

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import app.calendar.Profile
import app.calendar.sheet.SingleChoiceDialog
import app.calendar.sheet.TimePickerStartEndDialog
import app.eventform.EventFormBinder
import app.sport.SportResources
import calendar.creation.pme.BaseCreationFragment
import calendar.creation.pme.CreationModel
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner
import com.ixvelor.sdk.corev2.customviews.StateView
import com.ixvelor.mycoachescrime.R

class FillInfosFragment
    :
    BaseCreationFragment<CreationModel.FillInfos, PmeFillInfosViewModel>(),
    TimePickerStartEndDialog.Listener,
    SingleChoiceDialog.SingleChoiceListener<Profile.Team> {

    override val viewModelClass: Class<PmeFillInfosViewModel> = PmeFillInfosViewModel::class.java
    override val layoutResId: Int = R.layout.fragment_fill_infos

    // lateinit, so it must be assigned before onViewCreated, which reads it for the team hint and
    // placeholder.
    lateinit var sportStringResolver: SportResources
    // Set in onViewCreated. The dialog callbacks and FillInfosBinder read it, so they must not run
    // before the view is created.
    internal lateinit var handler: EventFormBinder

    //region TimePickerStartEndDialog

    override fun onTimeRangeSelected(start: Pair<Int, Int>, end: Pair<Int, Int>) {
        // Validity first runs with the new
        // start and the old end, then with both.
        viewModel.subModel.startTime = start
        viewModel.updateValidity()
        viewModel.subModel.endTime = end
        viewModel.updateValidity()
        handler.setStartEndText(
            requireView().findViewById<EventFillInfosInput>(R.id.inputStartEnd),
            start,
            end
        )
    }

    //endregion TimePickerStartEndDialog

    //region SingleChoiceDialog.SingleChoiceListener

    override fun onItemSelected(dialogId: String?, item: Profile.Team) {
        // dialogId is not checked.
        val team = item
        viewModel.also { viewModel ->
            viewModel.loader.selectTeam(team)
            viewModel.updateValidity()
            // Called after updateValidity, the same order TeamSelectedRef uses.
            viewModel.notifyIfComplete()
        }
        handler.setTeamText(
            requireView().findViewById<EventFillInfosInput>(R.id.inputTeam),
            team
        )
    }

    //endregion SingleChoiceDialog.SingleChoiceListener

    //region LifeCycle Methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isParentReady() is read only once, when this binder is built.
        handler = EventFormBinder(isParentReady(), this)
        view.findViewById<ViewStub>(R.id.layout_stub).setLayoutResource(R.layout.view_pme_fill_infos)
        // The layout must be set before inflate(). After inflation the stub is removed from the
        // hierarchy, so a second lookup of layout_stub would find nothing.
        view.findViewById<ViewStub>(R.id.layout_stub).inflate()

        //region Bind View
        requireView().findViewById<EventFillInfosInput>(R.id.inputDate).setOnClickListener(FragmentClickListener(this, 0))

        requireView().findViewById<EventFillInfosInput>(R.id.inputStartEnd).setOnClickListener(FragmentClickListener(this, 1))

        requireView().findViewById<EventFillInfosInput>(R.id.inputTeam).setOnClickListener(FragmentClickListener(this, 2))

        requireView().findViewById<StateView>(R.id.stateview).retryButtonClickListener = { initialize() }
        //endregion

        requireView().findViewById<EventFillInfosInput>(R.id.inputTeam)
            .setHint(sportStringResolver.getSportString(R.string.team))
        requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerTeam)
            .setPlaceholder(sportStringResolver.getSportString(R.string.team))

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        viewModel.loadingState.observe(viewLifecycleOwner, FragmentObserver(this, 0))

        viewModel.completionEvent.observe(viewLifecycleOwner, FragmentObserver(this, 1))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
