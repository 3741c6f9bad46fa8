/*
 * Reacts to a row's attendance spinner by mapping the chosen index to a status through the
 * adapter's option list. Only on a real change, it first moves the row's duration spinner back to
 * index 0 for statuses that take no duration. It then reports the new status with the row's
 * position through the adapter's callbacks.
 */
package app.convocation.ui

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import app.list.SimpleAdapter.SimpleViewHolder
import app.model.enums.AttendanceStatus.EXCUSED
import app.model.enums.AttendanceStatus.IN_CARE
import app.model.enums.AttendanceStatus.KO
import app.model.enums.AttendanceStatus.PRO_TEAM
import app.model.enums.AttendanceStatus.REINTEGRATION
import app.model.enums.AttendanceStatus.RESERVE_TEAM
import app.model.enums.AttendanceStatus.REST
import app.model.enums.AttendanceStatus.SELECTED
import app.model.enums.AttendanceStatus.SICK
import app.model.enums.AttendanceStatus.STUDENT
import app.model.enums.AttendanceStatus.WOUNDED
import calendar.convocation.viewmodel.PlayerConvocationAdapter.ConvocationItem
import com.ixvelor.mycoachescrime.R

class AttendanceSelectedListener(
    val adapter: PlayerRateAdapter,
    val item: ConvocationItem,
    val holder: SimpleViewHolder
):AdapterView.OnItemSelectedListener{
    /**
     * Starts from the player's stored status, so a selection event that only repeats that status
     * reports nothing.
     */
    private var currentAttendance = item.player.attendance
    override fun onNothingSelected(parent: AdapterView<*>?) { }
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // The index maps correctly only because the spinner's adapter was filled from the same
        // getAttendanceOptions list, in the same order.
        val attendance = adapter.getAttendanceOptions()[pos]
        if (currentAttendance != attendance) {
            currentAttendance = attendance
            // If an attendance requiring duration = 0 is selected, assume that the duration spinner must be reset passing the value 0
            val doesRequireDuration = when (attendance) {
                // Statuses listed here move the duration spinner to index 0, the "0 minutes"
                // label. Any other status, such as OK or LATE, keeps the current duration.
                WOUNDED, EXCUSED, KO, SELECTED, IN_CARE, SICK,
                RESERVE_TEAM, REINTEGRATION, STUDENT, REST, PRO_TEAM -> false
                else -> true
            }
            if (!doesRequireDuration) {
                // The reset comes before the callback, and it can make DurationSelectedListener
                // report a duration of 0 for the same row.
                holder.itemView.findViewById<Spinner>(R.id.sDuration).setSelection(0)
            }
            // The position is read when the event fires, from holder.adapterPosition, so it
            // follows the row if it moves after binding.
            adapter.callbacks.onAttendanceChanged(attendance, holder.adapterPosition)
        }
    }
}
