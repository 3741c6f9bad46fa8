/*
 * Each club group is a vertical LinearLayout built in code: a bold title above a nested
 * RecyclerView whose TeamFilterAdapter gets the group's teams. Every group passes its team check
 * changes to the same onTeamChecked callback.
 */
package app.ui.listeners2

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.Profile

/**
 * Club groups of the calendar filter popup: the club's name (none for a null club) above its
 * teams' rows.
 */
class ClubFilterAdapter(
    private val items: List<ClubItem>,
    private val onTeamChecked: (Profile.Team?, Boolean) -> Unit,
) : RecyclerView.Adapter<ClubFilterAdapter.ViewHolder>() {

    data class ClubItem(val club: Profile.Club?, val teams: List<TeamFilterAdapter.TeamFilterItem>)

    class ViewHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        /**
         * Bold is applied on top of the TextView's current typeface, so its family is kept.
         */
        val title = TextView(layout.context).apply { setTypeface(typeface, Typeface.BOLD) }
        val teams = RecyclerView(layout.context).apply { layoutManager = LinearLayoutManager(layout.context) }

        init {
            layout.orientation = LinearLayout.VERTICAL
            layout.addView(title)
            layout.addView(teams)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LinearLayout(parent.context))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // GONE rather than INVISIBLE, so a group with no club leaves no space for a title.
        holder.title.visibility = if (item.club == null) View.GONE else View.VISIBLE
        holder.title.text = item.club?.name
        // A new TeamFilterAdapter is set on each bind, so a recycled holder never shows the
        // previous group's teams.
        holder.teams.adapter = TeamFilterAdapter(item.teams, onTeamChecked)
    }
}
