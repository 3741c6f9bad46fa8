/*
 * Copies the current sub-model of the fragment's view model into the form views and attaches
 * listeners that write user edits back into that sub-model. Each edit path ends in
 * refreshCanContinue, so the continue flag follows the form. It reads fragment.viewModel,
 * fragment.handler and requireView(), so it can run only once the fragment's view exists and
 * handler has been assigned.
 */
package dradero

import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner

class BindViewsAction(private val fragment: PlayerSessionFillInfosFragment) : () -> Unit {
    override fun invoke() {
        val fragment = fragment
        val viewModel = fragment.viewModel

        // Name
        viewModel.subModel.name?.let { fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName).text = it }
        // Each typed change replaces the stored name and re-checks the continue flag, which stays
        // false while the name is null or blank.
        fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName).setInputListener {
            viewModel.subModel.name = it
            viewModel.refreshCanContinue()
        }

        // Date
        fragment.handler.setDateText(fragment.requireView().findViewById(R.id.inputDate), viewModel.subModel.date)

        // Start / end
        fragment.handler.setStartEndText(
            fragment.requireView().findViewById(R.id.inputStartEnd),
            viewModel.subModel.start,
            viewModel.subModel.end
        )

        // Teams (only if multiple)
        if (viewModel.subModel.teams.size > 1) {
            // With zero or one team this block is skipped, so the team spinner is not bound here.
            fragment.handler.bindTeams(
                fragment.requireView().findViewById(R.id.spinnerTeam),
                fragment.requireView().findViewById(R.id.inputTeam),
                viewModel.subModel.teams,
                viewModel.selector.clubsAndTeams,
                viewModel::setTeamSelected // Listener
            )
        }

        // Type: exactly one type is selected at a time
        fragment.requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerType).setOptions(
            map = viewModel.subModel.types,
            serializer = TypeKeySelector,
            onSelected = { type, _ ->
                if (type != null) {
                    // Clearing every entry before marking the chosen one keeps exactly one true
                    // value; e.g. types {A=true, B=false} and picking B gives {A=false, B=true}. A
                    // null selection leaves the map unchanged.
                    for (entry in viewModel.subModel.types.entries) {
                        viewModel.subModel.types[entry.key] = false
                    }
                    viewModel.subModel.types[type] = true
                    viewModel.refreshCanContinue()
                }
            }
        )

        // Questionnaires
        fragment.handler.bindQuestionnaires(
            questionnaires = viewModel.selector.questionnairesLiveData,
            questionnaireSpinner = fragment.requireView().findViewById(R.id.spinnerQuestionnaire),
            visible = viewModel.selector.ready,
            onSelected = viewModel::setQuestionnaireSelected
        )
    }
}
