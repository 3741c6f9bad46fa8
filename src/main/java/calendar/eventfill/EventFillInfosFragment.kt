/*
 * Runs the fill-infos step of training creation. onViewCreated inflates the training form into a
 * stub, sets up click and retry listeners and starts observing view-model state. Helper function
 * objects (ActionClickListener, ObserverAction, FillInfosViewBinder, DateSelectedFunction) reach
 * the view model through the companion accessor and the input labels through the handler field.
 * The team, time-range and tag dialogs report back here: each result is written into the view
 * model, the enabled state is refreshed and the matching input's text is updated. The product,
 * sportStringResolver and handler fields are lateinit, so they must be set before the code that
 * reads them runs.
 */
package calendar.eventfill

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewStub
import app.api.model.AppEdition
import app.calendar.AccountSubscriptionTaxonomy
import app.calendar.Profile
import app.calendar.sheet.MultiChoiceDialog
import app.calendar.sheet.SingleChoiceDialog
import app.calendar.sheet.TimePickerStartEndDialog
import app.eventform.EventFormBinder
import app.sport.SportResources
import app.ui.util.TextChangeBinder
import calendar.creation.training.TrainingCreationFragment
import calendar.creation.training.TrainingCreationState
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner
import com.ixvelor.sdk.corev2.customviews.StateView

public class EventFillInfosFragment : TrainingCreationFragment<TrainingCreationState.FillInfos, TrainingFillInfosViewModel>(), SingleChoiceDialog.SingleChoiceListener<Profile.Team>, TimePickerStartEndDialog.Listener, MultiChoiceDialog.SelectionListener<AccountSubscriptionTaxonomy> {
    /**
     * Layout resource supplied to the TrainingCreationFragment base; its layout_stub is filled
     * with the training form in onViewCreated.
     */
    public override val layoutResId: Int = R.layout.fragment_fill_infos

    /**
     * View-model class supplied to the base class.
     */
    public override val viewModelClass: Class<TrainingFillInfosViewModel> = TrainingFillInfosViewModel::class.java

    /**
     * Tag result from the multi-choice dialog; turning the list into a set collapses duplicate
     * tags into one.
     */
    public override fun onSelectionConfirmed(requestKey: String?, selection: List<AccountSubscriptionTaxonomy>) {
        viewModel.updateTags(selection.toSet())
    }

    /**
     * The start time is stored and tags are refetched before the end time is stored, so the tag
     * fetch runs while endTime still holds its old value; the enabled state is refreshed after
     * each of the two writes.
     */
    public override fun onTimeRangeSelected(start: Pair<Int, Int>, end: Pair<Int, Int>) {
        viewModel.subModel.startTime = start
        viewModel.fetchTagsRecommendations()
        viewModel.refreshEnabledState()
        viewModel.subModel.endTime = end
        viewModel.refreshEnabledState()
        val input: EventFillInfosInput = requireView().findViewById(R.id.inputStartEnd)
        handler.setStartEndText(input, start, end)
    }

    /**
     * The view model handles the team first, then the team input shows the chosen team through the
     * handler.
     */
    public override fun onItemSelected(requestKey: String?, value: Profile.Team) {
        viewModel.onTeamSelected(value)
        val input: EventFillInfosInput = requireView().findViewById(R.id.inputTeam)
        handler.setTeamText(input, value)
    }

    /**
     * Compared with AppEdition.PRO by FillInfosViewBinder to decide whether tags are offered;
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    public lateinit var product: AppEdition

    /**
     * Read in onViewCreated for the team and player-comment hints, so it must be assigned before
     * the view is created.
     */
    public lateinit var sportStringResolver: SportResources

    /**
     * Assigned in onViewCreated; the dialog callbacks here, DateSelectedFunction and
     * FillInfosViewBinder all use it, so they must not run before the view exists.
     */
    internal lateinit var handler: EventFormBinder

    /**
     * The add-comments button and the two comment fields have opposite visibility: with visible =
     * true the button is hidden and both fields are shown. Only when showing does it prefill the
     * fields from the view model (null becomes empty text) and bind edits back to it.
     */
    public fun setCommentsVisible(visible: Boolean) {
        val btn: MaterialButton = requireView().findViewById(R.id.btnAddComments)
        btn.visibility = if (visible) View.GONE else View.VISIBLE
        val commentCoach: TextInputLayout = requireView().findViewById(R.id.tiCommentCoach)
        commentCoach.visibility = if (visible) View.VISIBLE else View.GONE
        val commentPlayer: TextInputLayout = requireView().findViewById(R.id.tiCommentPlayer)
        commentPlayer.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            val coachInput: TextInputEditText = requireView().findViewById(R.id.editTextCoach)
            coachInput.text = Editable.Factory.getInstance().newEditable(viewModel.subModel.commentCoach ?: "")
            val playerInput: TextInputEditText = requireView().findViewById(R.id.editTextPlayer)
            playerInput.text = Editable.Factory.getInstance().newEditable(viewModel.subModel.commentPlayer ?: "")
            // Each edit stores the text as the coach comment and refreshes the enabled state; the
            // player binding below does the same for the player comment.
            TextChangeBinder.bind(coachInput, {
                val model = getViewModel(this@EventFillInfosFragment)
                model.subModel.commentCoach = it
                model.refreshEnabledState()
            })
            TextChangeBinder.bind(playerInput, {
                val model = getViewModel(this@EventFillInfosFragment)
                model.subModel.commentPlayer = it
                model.refreshEnabledState()
            })
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler is created before any listener or observer below is registered.
        handler = EventFormBinder(isParentReady(), this)
        val trainingFillInfos: ViewStub = requireView().findViewById(R.id.layout_stub)
        trainingFillInfos.layoutResource = R.layout.view_training_fill_infos
        // The layout resource must be set before inflate(); the form inputs looked up next are
        // searched for only after the stub is inflated.
        trainingFillInfos.inflate()
        val inputDate: EventFillInfosInput = requireView().findViewById(R.id.inputDate)
        // The index passed to ActionClickListener picks the action: 0 date, 1 start/end, 2 team, 3
        // tags, 4 add comments.
        inputDate.setOnClickListener(ActionClickListener(this, 0))
        val inputStartEnd: EventFillInfosInput = requireView().findViewById(R.id.inputStartEnd)
        inputStartEnd.setOnClickListener(ActionClickListener(this, 1))
        val inputTeam: EventFillInfosInput = requireView().findViewById(R.id.inputTeam)
        inputTeam.setOnClickListener(ActionClickListener(this, 2))
        val inputTags: EventFillInfosInput = requireView().findViewById(R.id.inputTags)
        inputTags.setOnClickListener(ActionClickListener(this, 3))
        val btnAddComments: MaterialButton = requireView().findViewById(R.id.btnAddComments)
        btnAddComments.setOnClickListener(ActionClickListener(this, 4))
        val sv: StateView = requireView().findViewById(R.id.stateview)
        // Retry on the state view runs initialize() again.
        sv.retryButtonClickListener = {
            initialize()
        }
        val inputTeam1: EventFillInfosInput = requireView().findViewById(R.id.inputTeam)
        // The team hint, the team spinner placeholder and the player-comment hint all come from
        // sport-specific strings.
        inputTeam1.setHint(sportStringResolver.getSportString(R.string.team))
        val spinnerTeam: EventFillInfosSpinner = requireView().findViewById(R.id.spinnerTeam)
        spinnerTeam.setPlaceholder(sportStringResolver.getSportString(R.string.team))
        val tiCommentPlayer: TextInputLayout = requireView().findViewById(R.id.tiCommentPlayer)
        tiCommentPlayer.hint = sportStringResolver.getSportString(R.string.calendar_event_detail_infos_player_instructions)
        // Both observers use the view lifecycle owner, so they detach when the view is destroyed;
        // indices 0 and 1 pick the ObserverAction branch.
        viewModel.loadState.observe(getViewLifecycleOwner(), ObserverAction(this, 0))
        viewModel.hasExerciseAccess.observe(getViewLifecycleOwner(), ObserverAction(this, 1))
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    public companion object {
        const val DEFAULT_FLAG: Int = 0

        /**
         * Gives helper classes and lambdas access to the fragment's viewModel.
         */
        public fun getViewModel(fragment: EventFillInfosFragment): TrainingFillInfosViewModel = fragment.viewModel
    }
}
