/*
 * Draws a sticky section header over a RecyclerView, using callbacks that map items to headers and
 * bind them. On each draw pass, the header for the topmost child is inflated, bound, measured
 * against the parent and drawn at the top. If the next header row touches it, it is drawn pushed
 * up instead. headerHeight keeps the height from the latest pass.
 */
package app.ui.util

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class HeaderItemDecoration(
    val callbacks: HeaderCallbacks
) : RecyclerView.ItemDecoration() {

    /**
     * Implementers map item positions to header positions and layout ids. isHeaderPosition must be
     * true for rows that are themselves headers.
     */
    interface HeaderCallbacks {

        fun getHeaderPositionForItem(itemPosition: Int): Int

        fun getHeaderLayoutId(headerPosition: Int): Int

        fun bindHeader(headerView: View, headerPosition: Int)

        fun isHeaderPosition(position: Int): Boolean
    }

    /**
     * This is zero until the first draw pass and is rewritten on each one.
     */
    var headerHeight = 0

    // Draws the header of the topmost visible item; the next header pushes it up when they meet.
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val topChild = parent.getChildAt(0) ?: return

        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val headerPosition = callbacks.getHeaderPositionForItem(topChildPosition)
        val headerLayout = callbacks.getHeaderLayoutId(headerPosition)

        // A new header view is inflated and bound on every draw pass, not cached.
        val header = LayoutInflater.from(parent.context).inflate(headerLayout, parent, false)

        callbacks.bindHeader(header, headerPosition)

        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Width is exactly the parent width less horizontal padding. Height is unspecified, so a
        // wrap_content header takes its natural height.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            header.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            header.layoutParams.height
        )

        header.measure(childWidthSpec, childHeightSpec)

        headerHeight = header.measuredHeight

        // The header is laid out at the origin, so headerBottom equals headerHeight.
        header.layout(0, 0, header.measuredWidth, headerHeight)
        val headerBottom = header.bottom
        var childInContact: View? = null
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            // This picks the first child that straddles the header's bottom edge.
            if (child.bottom > headerBottom && child.top <= headerBottom) {
                // This child overlaps the header - find out if it is a header itself
                childInContact = child
                break
            }
        }

        if (childInContact != null) {
            val contactChildPos = parent.getChildAdapterPosition(childInContact)
            if (contactChildPos >= 0 && callbacks.isHeaderPosition(contactChildPos)) {
                // The child is indeed a header itself - move it up!
                canvas.save()
                // The header's bottom is placed on the next header's top. A 48-pixel header
                // meeting a row whose top is 30 is drawn shifted up by 18.
                canvas.translate(0f, (childInContact.top - header.height).toFloat())
                header.draw(canvas)
                canvas.restore()
                return
            }
        }

        canvas.save()
        canvas.translate(0f, 0f)
        header.draw(canvas)
        canvas.restore()
    }
}
