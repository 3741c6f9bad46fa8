/*
 * Presence click: shows loading on the present button, blocks the absent button, then sends
 * CONFIRMED via the view model; needs the fragment's view.
 */
package app.calendar.eventinfos

import app.api.model.RequestStatus
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.customviews.StatusButtonView

internal class MarkPresentAction(private val fragment:EventInfosFragment) : () -> Unit {
    override fun invoke() {
        fragment.view!!.findViewById<StatusButtonView>(R.id.btnPresent).showLoading()
        fragment.view!!.findViewById<StatusButtonView>(R.id.btnAbsent).setBtnClickable(false)
        fragment.viewModel.onConvocationChange(RequestStatus.CONFIRMED)
    }
}
