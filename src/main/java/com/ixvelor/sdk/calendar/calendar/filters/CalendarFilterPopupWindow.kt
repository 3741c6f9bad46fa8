/*
 * Shows a popup where the user ticks event types, teams grouped by club and an "others" entry,
 * then returns the result. showPopup builds a private copy of the given Filters and stores it in
 * selectedFilters. It then sets both lists' adapters so that every tick writes straight into that
 * copy, and validate passes the copy to onApply. The layout managers are set once in init, while
 * the adapters are rebuilt on each showPopup call.
 */
package com.ixvelor.sdk.calendar.calendar.filters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.sheet.BasePopup
import app.sport.SportResources
import app.ui.listeners2.ClubFilterAdapter
import app.ui.listeners2.EventTypeAdapter
import app.ui.listeners2.Filters
import app.ui.listeners2.TeamFilterAdapter
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView

/**
 * Filter popup. The validate button hands the edited filters to onApply and closes the popup.
 */
class CalendarFilterPopupWindow(
    context: Context,
    anchorView: View,
    private val resourceProvider: SportResources,
    onApply: (Filters) -> Unit,
    onDismiss: () -> Unit
) :
    BasePopup(context, anchorView, R.layout.dialog_filters_calendar, onDismiss) {

    /**
     * Null until showPopup runs; after that it holds the copy that the adapter callbacks change in
     * place.
     */
    var selectedFilters: Filters? = null

    init {
        contentView.findViewById<MaterialButton>(R.id.buttonValidate)
            .setOnClickListener {
                // If showPopup was never called, onApply is skipped but the popup still dismisses.
                selectedFilters?.let(onApply)
                dismiss()
            }

        contentView.findViewById<TextView>(R.id.tvTeamsTitle)
            .setText(resourceProvider.getSportString(R.string.teams))

        // Two columns with vertical scrolling turned off, so this list never scrolls by itself;
        // the club list below does the same with one column.
        contentView.findViewById<RecyclerView>(R.id.recyclerViewFilterEventTypes)
            .layoutManager = object : GridLayoutManager(context, 2) {
                override fun canScrollVertically(): Boolean = false
            }

        contentView.findViewById<EnhancedRecyclerView>(R.id.recyclerViewFilterClubs)
            .layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean = false
            }
    }

    /**
     * Shows [filters] for editing. The popup edits its own copy, so the shown list keeps its
     * filters until validate. Clubs are listed by name, teams by name, the "others" row last.
     */
    fun showPopup(filters: Filters) {
        // The LinkedHashMap keeps the event type order, and each team entry is replaced by its
        // copy(), so toggling checked flags below leaves the caller's Filters as they were.
        val copy = Filters(
            LinkedHashMap(filters.eventTypes),
            filters.clubsAndTeams.mapValues { (_, teams) -> teams.map { it.copy() } },
            filters.otherTeam,
        )
        selectedFilters = copy
        // The cast to MutableMap holds because eventTypes in the copy was just built as a
        // LinkedHashMap.
        contentView.findViewById<RecyclerView>(R.id.recyclerViewFilterEventTypes).adapter = EventTypeAdapter(
            copy.eventTypes.map { (type, checked) -> EventTypeAdapter.EventTypeItem(type, checked) },
            resourceProvider,
        ) { type, checked -> (copy.eventTypes as MutableMap)[type] = checked }
        // A trailing item with a null club and a null team stands for otherTeam; for example,
        // clubs named B and A are listed as A, B, then others.
        val clubs = copy.clubsAndTeams.entries.sortedBy { it.key.name }.map { (club, teams) ->
            ClubFilterAdapter.ClubItem(
                club,
                teams.sortedBy { it.team.name }.map { TeamFilterAdapter.TeamFilterItem(it.team, it.checked) },
            )
        } + ClubFilterAdapter.ClubItem(null, listOf(TeamFilterAdapter.TeamFilterItem(null, copy.otherTeam)))
        contentView.findViewById<EnhancedRecyclerView>(R.id.recyclerViewFilterClubs).adapter =
            ClubFilterAdapter(clubs) { team, checked ->
                if (team == null) {
                    copy.otherTeam = checked
                } else {
                    // Teams are matched by equality across all clubs, so a team listed under two
                    // clubs gets both entries updated by one tick.
                    copy.clubsAndTeams.values.flatten().filter { it.team == team }.forEach { it.checked = checked }
                }
            }
        showAtAnchor()
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
