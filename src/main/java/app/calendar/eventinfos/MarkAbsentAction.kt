/*
 * Absence click: shows loading on the absent button, blocks the present button, then sends DENINED
 * via the view model; needs the fragment's view.
 */
package app.calendar.eventinfos

import app.api.model.RequestStatus
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.customviews.StatusButtonView

internal class MarkAbsentAction(private val fragment: EventInfosFragment) : () -> Unit {
    override fun invoke() {
        fragment.view!!.findViewById<StatusButtonView>(R.id.btnAbsent).showLoading()
        fragment.view!!.findViewById<StatusButtonView>(R.id.btnPresent).setBtnClickable(false)
        fragment.viewModel.onConvocationChange(RequestStatus.DENINED)
    }
}
