package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of [spacing] pixels between the items of [recyclerView], along its orientation.
 */
class ItemSpacingDecoration(private val recyclerView: RecyclerView, private val spacing: Int, private val isVertical: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (recyclerView.getChildAdapterPosition(view) > 0) {
            if (isVertical) outRect.top = spacing else outRect.left = spacing
        }
    }
}
