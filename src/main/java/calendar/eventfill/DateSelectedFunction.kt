/*
 * Handles a picked date: stores it on the fragment's view model, refetches tag recommendations,
 * refreshes the enabled state, then writes the date into the date input through the fragment's
 * handler, which must already be set.
 */
package calendar.eventfill

import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import java.util.Calendar

internal class DateSelectedFunction(private val fragment: EventFillInfosFragment) : Function1<Calendar, Unit> {
    public override fun invoke(p1: Calendar): Unit {
        val viewModel = EventFillInfosFragment.getViewModel(fragment)
        viewModel.subModel.date = p1
        viewModel.fetchTagsRecommendations()
        viewModel.refreshEnabledState()
        val input: EventFillInfosInput = fragment.requireView().findViewById(R.id.inputDate)
        fragment.handler.setDateText(input, p1)
    }
}
