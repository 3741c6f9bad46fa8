package eventrating

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.l_2] that applies a
 * vertical spacing between elements
 */
internal class ItemSpacingDecoration : RecyclerView.l_2() {


    override fun f(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.y_2) {
        // Add bottom spacing to every item except the last one.
        if (parent.adapter != null && parent.J(view) != state.b() - 1) {
            // This is a pixel value, not dp, so the gap looks smaller on denser screens.
            outRect.bottom = 50
        }
    }

}
