/*
 * Date-picker callback that stores the chosen date in the sub-model, recomputes validity, then
 * shows the date in the date input.
 */
package fillinfo

import calendar.creation.pme.CreationModel
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import java.util.Calendar
import com.ixvelor.mycoachescrime.R

class DateSelectedRef(private val fragment: FillInfosFragment) : (Calendar) -> Unit {
    override fun invoke(newDate: Calendar) {
        val viewModel = fragment.viewModel
        val model = viewModel.subModel
        model.date = newDate
        // Validity is recomputed before the label is refreshed.
        viewModel.updateValidity()
        val inputDate = fragment.requireView().findViewById<EventFillInfosInput>(R.id.inputDate)
        fragment.handler.setDateText(inputDate, newDate)
    }
}
