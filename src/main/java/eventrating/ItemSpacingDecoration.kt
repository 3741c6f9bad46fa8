package eventrating

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.ItemDecoration] that applies a
 * vertical spacing between elements
 */
internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Add bottom spacing to every item except the last one.
        if (parent.adapter != null && parent.getChildAdapterPosition(view) != state.itemCount - 1) {
            // This is a pixel value, not dp, so the gap looks smaller on denser screens.
            outRect.bottom = 50
        }
    }

}
