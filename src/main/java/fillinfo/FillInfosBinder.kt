package fillinfo

import calendar.creation.pme.CreationModel
import app.ui.util.TextChangeBinder
import com.google.android.material.textfield.TextInputEditText
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner
import com.ixvelor.mycoachescrime.R

class FillInfosBinder(
    private val fragment: FillInfosFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = (fragment.getViewModel() as PmeFillInfosViewModel)
        // name
        (viewModel.model as CreationModel.FillInfos).name?.let { name ->
            fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName).setText(name)
        }

        fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputName)
            .setInputListener(NameChangedListener(viewModel))

        // description
        (viewModel.model as CreationModel.FillInfos).description?.let { description ->
            fragment.requireView().findViewById<TextInputEditText>(R.id.editTextDescription)
                .setText(description)
        }
        TextChangeBinder.bind(
            fragment.requireView().findViewById<TextInputEditText>(R.id.editTextDescription),
            DescriptionChangedListener(viewModel)
        )

        // date
        val model = (viewModel.model as CreationModel.FillInfos)
        // Date and time are written even when null; null handling is left to the handler.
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
        fragment.handler.setTeamsFromSpinner(
            fragment.requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerTeam),
            fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputTeam),
            model.teams,
            viewModel.loader.selectedTeam,
            TeamSelectedRef(viewModel)
        )

        // type
        fragment.requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerType)
            .setOptions(model.types, SpinnerItemValueSelector, SpinnerTypeSelectedListener(viewModel))

        // questionnaire
        fragment.handler.bindQuestionnaires(
            viewModel.loader.questionnaireSelection,
            fragment.requireView().findViewById<EventFillInfosSpinner>(R.id.spinnerQuestionnaire),
            viewModel.loader.questionnaires,
            QuestionnaireSelectedRef(viewModel)
        )
    }

}
