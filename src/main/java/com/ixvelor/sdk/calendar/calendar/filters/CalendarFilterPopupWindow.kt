package com.ixvelor.sdk.calendar.calendar.filters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.sheet.BasePopup
import app.login2.DispatchingClickListener
import app.sport.SportResources
import app.ui.listeners2.Filters
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView

/**
 * Filter popup. The validate button gets onApply together with this popup through
 * DispatchingClickListener.
 */
class CalendarFilterPopupWindow(
    context: Context,
    anchorView: View,
    private val resourceProvider: SportResources,
    onApply: (Filters) -> Unit,
    onDismiss: () -> Unit
) :
    BasePopup(context, anchorView, R.layout.dialog_filters_calendar, onDismiss) {

    var selectedFilters: Filters? = null

    init {
        contentView.findViewById<MaterialButton>(R.id.buttonValidate)
            .setOnClickListener(DispatchingClickListener(onApply, this))

        // The title is read through getSportString, so its wording depends on the SportResources
        // passed in.
        contentView.findViewById<TextView>(R.id.tvTeamsTitle)
            .setText(resourceProvider.getSportString(R.string.teams))

        // Event types are laid out in two columns. The clubs list below is a single vertical
        // column.
        contentView.findViewById<RecyclerView>(R.id.recyclerViewFilterEventTypes)
            .layoutManager = object : GridLayoutManager(context, 2) {
                override fun r(): Boolean = false
            }

        contentView.findViewById<EnhancedRecyclerView>(R.id.recyclerViewFilterClubs)
            .layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun r(): Boolean = false
            }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
