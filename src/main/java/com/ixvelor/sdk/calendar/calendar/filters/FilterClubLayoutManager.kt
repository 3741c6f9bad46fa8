package com.ixvelor.sdk.calendar.calendar.filters

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Two-column grid with the same r() override as the popup's list managers.
 */
internal class FilterClubLayoutManager(context: Context) : GridLayoutManager(context, 2) {
    override fun r(): Boolean = false
}
