package app.ui.listeners2

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.calendar.Profile
import com.ixvelor.mycoachescrime.R

/**
 * Team rows of one club in the calendar filter popup. A null team is the row of the events whose
 * team is in no club ("others").
 */
class TeamFilterAdapter(
    private val items: List<TeamFilterItem>,
    val onTeamChecked: (Profile.Team?, Boolean) -> Unit,
) : RecyclerView.Adapter<TeamFilterAdapter.ViewHolder>() {

    data class TeamFilterItem(val team: Profile.Team?, val checked: Boolean)

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(CheckBox(parent.context))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.checkBox) {
            setOnCheckedChangeListener(null)
            text = item.team?.name ?: context.getString(R.string.calendar_filter_others)
            isChecked = item.checked
            setOnCheckedChangeListener(CheckedChangeListener(this@TeamFilterAdapter, item))
        }
    }
}
