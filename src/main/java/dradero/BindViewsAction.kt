package dradero

import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner

/**
 * Fills the form views from the model and wires their listeners. The fragment's view must already
 * exist, or requireView throws.
 */
class BindViewsAction(private val fragment: PlayerSessionFillInfosFragment) : () -> Unit {
    override fun invoke() {
        val fragment = fragment
        val viewModel = fragment.viewModel

        // Name
        viewModel.model.name?.let { fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName).setText(it) }
        // Every edit stores the text and rechecks the continue state, because a blank name blocks
        // continuing.
        fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName).setInputListener {
            viewModel.model.name = it
            viewModel.refreshCanContinue()
        }

        // Date
        fragment.handler.setDateText(fragment.requireView().findViewById(R.id.inputDate), viewModel.model.date)

        // Start / end
        fragment.handler.setStartEndText(
            fragment.requireView().findViewById(R.id.inputStartEnd),
            viewModel.model.startTime,
            viewModel.model.endTime
        )

        // Teams (only if multiple)
        if (viewModel.model.teams.size > 1) {
            fragment.handler.bindTeams(
                fragment.requireView().findViewById(R.id.spinnerTeam),
                fragment.requireView().findViewById(R.id.inputTeam),
                viewModel.model.teams,
                viewModel.selector.notifyTeamChanged(),
                viewModel::setTeamSelected // Listener
            )
        }

        // Type: exactly one type is selected at a time
        fragment.requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerType).setOptions(
            options = viewModel.model.types,
            keySelector = TypeKeySelector,
            onSelectedListener = { type, _ ->
                if (type != null) {
                    // Clearing every entry before marking the pick keeps exactly one type true. A
                    // null pick keeps the previous selection.
                    for (entry in viewModel.model.types.entries) {
                        viewModel.model.types[entry.key] = false
                    }
                    viewModel.model.types[type] = true
                    viewModel.refreshCanContinue()
                }
            }
        )

        // Questionnaires
        fragment.handler.bindQuestionnaires(
            questionnaires = viewModel.selector.questionnairesLiveData,
            spinnerQuestionnaire = fragment.requireView().findViewById(R.id.spinnerQuestionnaire),
            ready = viewModel.selector.ready,
            listener = viewModel::setQuestionnaireSelected
        )
    }
}
