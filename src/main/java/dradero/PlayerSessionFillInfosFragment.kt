/*
 * Shows the fill-infos form for a player session. It inflates the form layout into a stub,
 * attaches dialog-opening click listeners to the date, time and team inputs, and redraws through
 * handler.showState each time the view model's load state changes, passing a BindViewsAction to
 * bind the values. Dialog callbacks store the picked value in viewModel.subModel, re-evaluate
 * refreshCanContinue and update the matching input text through handler. handler is created in
 * onViewCreated, so every callback that uses it depends on the view having been created first.
 */
package dradero

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar.Profile
import app.calendar.sheet.SingleChoiceDialog
import app.calendar.sheet.TimePickerStartEndDialog
import app.eventform.EventFormBinder
import app.sport.SportResources
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner
import com.ixvelor.sdk.corev2.customviews.StateView
import playersession.ModelFragment
import playersession.PlayerSessionModel.PlayerSessionSubModel
import java.util.Calendar

class PlayerSessionFillInfosFragment :
    ModelFragment<PlayerSessionSubModel, PlayerSessionFillInfosViewModel>(),
    TimePickerStartEndDialog.Listener,
    SingleChoiceDialog.SingleChoiceListener<Profile.Team> {

    /**
     * Read in onViewCreated for the team hint and placeholder, so it must be assigned before the
     * view is created.
     */
    lateinit var sportStringResolver: SportResources
    internal lateinit var handler: EventFormBinder

    override val layoutResId = R.layout.fragment_fill_infos

    override val viewModelClass: Class<PlayerSessionFillInfosViewModel>
        get() = PlayerSessionFillInfosViewModel::class.java

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handler = EventFormBinder(isParentReady(), this)

        // The stub's layout must be set before inflate(). After inflating, the stub leaves the
        // view hierarchy, so this pair can run only once per view.
        view.findViewById<ViewStub>(R.id.layout_stub).setLayoutResource(R.layout.view_playersession_fill_infos)
        view.findViewById<ViewStub>(R.id.layout_stub).inflate()

        // Date picker
        requireView().findViewById<EventFillInfosInput>(R.id.inputDate)
            .setOnClickListener(DialogClickListener(this, DEFAULT_INDEX))

        // Time picker
        requireView().findViewById<EventFillInfosInput>(R.id.inputStartEnd)
            .setOnClickListener(DialogClickListener(this, 1))

        // Team chooser
        requireView().findViewById<EventFillInfosInput>(R.id.inputTeam)
            .setOnClickListener(DialogClickListener(this, 2))
        requireView().findViewById<StateView>(R.id.stateview).retryButtonClickListener = { initialize() }

        // Set custom team / player string
        requireView().findViewById<EventFillInfosInput>(R.id.inputTeam).setHint(sportStringResolver.getSportString(R.string.team))
        requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerTeam).setPlaceholder(sportStringResolver.getSportString(R.string.team))

        // Null states are ignored. Each other state is handed to handler together with a new
        // BindViewsAction bound to this fragment.
        viewModel.loadState.observe(viewLifecycleOwner) { state ->
            state?.let { handler.showState(it, requireView().findViewById<ConstraintLayout>(R.id.rootLayout), BindViewsAction(this)) }
        }
    }

    // ------------------------------------------- Callbacks -------------------------------------------- //

    fun onDateSelected(date: Calendar) {
        // DateSelectedAdapter forwards picked dates here, and the input text is refreshed from the
        // same value that was stored.
        viewModel.subModel.date = date
        viewModel.refreshCanContinue()
        handler.setDateText(requireView().findViewById(R.id.inputDate), date)
    }

    override fun onTimeRangeSelected(start: Pair<Int, Int>, end: Pair<Int, Int>) {
        viewModel.subModel.start = start
        viewModel.refreshCanContinue()
        viewModel.subModel.end = end
        viewModel.refreshCanContinue()
        handler.setStartEndText(requireView().findViewById(R.id.inputStartEnd), start, end)
    }

    /**
     * dialogId is not read, so every team dialog result is handled the same way.
     */
    override fun onItemSelected(dialogId: String?, item: Profile.Team) {
        val team = item
        viewModel.setTeamSelected(team)
        handler.setTeamText(requireView().findViewById(R.id.inputTeam), team)
    }

    companion object {

        /**
         * Used as the click-listener index for the date input.
         */
        const val DEFAULT_INDEX: Int = 0
    }
}
