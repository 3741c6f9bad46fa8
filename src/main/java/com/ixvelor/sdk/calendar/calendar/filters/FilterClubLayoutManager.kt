package com.ixvelor.sdk.calendar.calendar.filters

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Two-column grid that does not scroll, like as the popup's list managers.
 */
internal class FilterClubLayoutManager(context: Context) : GridLayoutManager(context, 2) {
    override fun canScrollVertically(): Boolean = false
}
