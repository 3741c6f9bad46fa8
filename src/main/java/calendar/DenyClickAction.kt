/*
 * Mirror of the confirm handler: the deny button shows loading, confirm is made unclickable so a
 * second answer cannot be started, and DENINED is reported to the adapter's listener.
 */
package calendar

import app.api.model.RequestStatus
import app.calendar.CalendarEvent
import com.ixvelor.sdk.calendar.customviews.StatusButtonView

class DenyClickAction(
    private val denyButton: StatusButtonView,
    private val confirmButton: StatusButtonView,
    private val adapter: CalendarAdapter2,
    private val convocation: CalendarEvent
) : () -> Unit {
    override fun invoke() {
        denyButton.showLoading()
        confirmButton.setBtnClickable(false)
        adapter.listener.onConvocationAnswered(convocation, RequestStatus.DENINED)
    }
}
