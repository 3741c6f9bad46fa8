/*
 * Click handler for a convocation's confirm button: it shows loading on confirm, makes deny
 * unclickable so a second answer cannot be started, then reports CONFIRMED to the adapter's
 * listener.
 */
package calendar

import app.api.model.RequestStatus
import app.calendar.CalendarEvent
import com.ixvelor.sdk.calendar.customviews.StatusButtonView

class ConfirmClickAction(
    private val confirmButton: StatusButtonView,
    private val denyButton: StatusButtonView,
    private val adapter: CalendarAdapter2,
    private val convocation: CalendarEvent
) : () -> Unit {
    override fun invoke() {
        confirmButton.showLoading()
        denyButton.setBtnClickable(false)
        adapter.listener.onConvocationAnswered(convocation, RequestStatus.CONFIRMED)
    }
}
