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
    SingleChoiceDialog.SingleChoiceListener {

    override fun getViewModelClass(): Class<PmeFillInfosViewModel> = PmeFillInfosViewModel::class.java
    override fun getLayoutResId(): Int = R.layout.fragment_fill_infos

    lateinit var sportStringResolver: SportResources
    lateinit var handler: EventFormBinder

    //region TimePickerStartEndDialog

    override fun onTimeRangeSelected(start: Pair<Int, Int>, end: Pair<Int, Int>) {
        // The model is fetched again after each updateValidity. Validity first runs with the new
        // start and the old end, then with both.
        val model = (getViewModel() as PmeFillInfosViewModel).model
        (model as CreationModel.FillInfos).startTime = start
        (getViewModel() as PmeFillInfosViewModel).updateValidity()
        val model2 = (getViewModel() as PmeFillInfosViewModel).model
        (model2 as CreationModel.FillInfos).endTime = end
        (getViewModel() as PmeFillInfosViewModel).updateValidity()
        handler.setStartEndText(
            requireView().findViewById<EventFillInfosInput>(R.id.inputStartEnd),
            start,
            end
        )
    }

    //endregion TimePickerStartEndDialog

    //region SingleChoiceDialog.SingleChoiceListener

    override fun onTeamSelected(dialogTag: String, data: Any?) {
        // Throws if the dialog passes anything other than a Profile.Team; dialogTag is not
        // checked.
        val team = data as Profile.Team
        val fragment = this
        (fragment.getViewModel() as PmeFillInfosViewModel).also { viewModel ->
            viewModel.loader.selectTeam(team)
            viewModel.updateValidity()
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
        // handler is lateinit and must be assigned before any click listener below can fire, or
        // access throws.
        handler = EventFormBinder(
            parent = this.isParentReady,
            listeners = this
        )
        // The layout is set before inflate; a ViewStub can be inflated only once. All the input
        // lookups below depend on this inflate.
        view.findViewById<ViewStub>(R.id.layout_stub).setLayoutResource(R.layout.view_pme_fill_infos)
        view.findViewById<ViewStub>(R.id.layout_stub).inflate()

        //region Bind View
        requireView().findViewById<EventFillInfosInput>(R.id.inputDate).setOnClickListener { _ ->
            handler.showDateOptions(
                requireView().findViewById(R.id.inputDate),
                DateSelectedRef(this)
            )
        }

        requireView().findViewById<EventFillInfosInput>(R.id.inputStartEnd).setOnClickListener {
            handler.showStartEndOptions(requireView().findViewById(R.id.inputStartEnd))
        }

        requireView().findViewById<EventFillInfosInput>(R.id.inputTeam).setOnClickListener {
            handler.showTeamOptions(requireView().findViewById(R.id.inputTeam))
        }

        requireView().findViewById<StateView>(R.id.stateview).setRetryButtonClickListener {
            initialize()
        }
        //endregion

        requireView().findViewById<EventFillInfosInput>(R.id.inputTeam)
            .setHint(sportStringResolver.getSportString(R.string.team))
        // sportStringResolver is lateinit and must be set before onViewCreated runs.
        requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerTeam)
            .setPlaceholder(sportStringResolver.getSportString(R.string.team))

        (getViewModel() as PmeFillInfosViewModel).loadingState.observe(viewLifecycleOwner) {
            // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so
            // requireView-based code is not reached afterwards.
            applyLoadingState(it)
        }

        (getViewModel() as PmeFillInfosViewModel).completionEvent.observe(viewLifecycleOwner) {
            (requireActivity() as FillInfosActivity?)?.applyCompletionEvent(it)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
