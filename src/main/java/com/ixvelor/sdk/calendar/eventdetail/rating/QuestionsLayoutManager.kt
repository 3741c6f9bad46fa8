/*
 * Vertical list layout whose RecyclerView never scrolls vertically on its own.
 */
package com.ixvelor.sdk.calendar.eventdetail.rating

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class QuestionsLayoutManager(context: Context) :
    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

    override fun canScrollVertically() = false
}
