/*
 * Fills the form from the view model's sub-model and wires each field to a callback that writes
 * changes back. Saved name and description are written before their listeners are attached. Date,
 * times, teams, types and questionnaires go through the fragment's EventFormBinder together with
 * the loader's data. Every lookup goes through requireView(), so this must run after the
 * fragment's view exists and after the fragment's handler is set.
 */
package fillinfo

import calendar.creation.pme.CreationModel
import app.ui.util.TextChangeBinder
import com.google.android.material.textfield.TextInputEditText
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner
import com.ixvelor.mycoachescrime.R

/**
 * Holds only the fragment and reads the view model from it when invoked.
 */
class FillInfosBinder(
    private val fragment: FillInfosFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        // name
        viewModel.subModel.name?.let { name ->
            fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName).text = name
        }

        // The listener is attached after the saved name is written, so writing that name does not
        // go through this new listener.
        fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName)
            .setInputListener(NameChangedListener(viewModel))

        // description
        viewModel.subModel.description?.let { description ->
            fragment.requireView().findViewById<TextInputEditText>(R.id.editTextDescription)
                .setText(description)
        }
        // The description follows the same order: the text is restored first, then
        // TextChangeBinder hooks up DescriptionChangedListener.
        TextChangeBinder.bind(
            fragment.requireView().findViewById<TextInputEditText>(R.id.editTextDescription),
            DescriptionChangedListener(viewModel)
        )

        // date
        val model = viewModel.subModel
        // Date and times are passed as stored, without the null check used for name and
        // description.
        fragment.handler.setDateText(
            fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputDate), model.date
        )

        // start and end time
        fragment.handler.setStartEndText(
            fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputStartEnd),
            model.startTime,
            model.endTime
        )

        // team
        fragment.handler.bindTeams(
            fragment.requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerTeam),
            fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputTeam),
            model.teams,
            viewModel.loader.clubsAndTeams,
            TeamSelectedRef(viewModel)
        )

        // type
        fragment.requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerType)
            .setOptions(model.types, SpinnerItemValueSelector, SpinnerTypeSelectedListener(viewModel))

        // questionnaire
        fragment.handler.bindQuestionnaires(
            viewModel.loader.questionnairesLiveData,
            fragment.requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerQuestionnaire),
            viewModel.loader.ready,
            QuestionnaireSelectedRef(viewModel)
        )
    }

}
