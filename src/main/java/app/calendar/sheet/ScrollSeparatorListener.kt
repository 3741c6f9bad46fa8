/*
 * Listens to scrolling for a picker dialog's view, and on each scroll event finds the separator
 * and the list by id inside that view and toggles the separator. Until the first scroll event, the
 * separator keeps the visibility set by its layout.
 */
package app.calendar.sheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView

class ScrollSeparatorListener(
    private val dialogView: View
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val text = dialogView.findViewById<View>(R.id.scrollSeparator)
        val list =
            dialogView.findViewById<EnhancedRecyclerView>(R.id.list)

        // The separator is shown only while the list can still scroll down
        text.visibility = if (list.canScrollVertically(1)) View.VISIBLE else View.GONE
    }
}
