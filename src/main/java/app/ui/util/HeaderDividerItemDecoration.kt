/*
 * Draws a divider under each non-header item, then lets the parent decoration draw its sticky
 * header on top. The divider is read from the theme's listDivider attribute at construction;
 * without it, only the header is drawn.
 */
package app.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class HeaderDividerItemDecoration(callbacks: HeaderItemDecoration.HeaderCallbacks, context: Context) : HeaderItemDecoration(callbacks) {

    private val bounds = Rect()

    private val divider: Drawable?

    init {
        // ThemeAttrs.ATTRS holds listDivider alone, so index 0 reads it. The typed array is
        // recycled once that value is taken.
        val attrs = context.obtainStyledAttributes(ThemeAttrs.ATTRS)
        divider = attrs.getDrawable(0)

        if (divider == null) {
            Log.w("HeaderDividerItem", "@android:attr/listDivider was not set in the theme used for this HeaderDividerItemDecoration. Please set that attribute all call setDrawable()")
        }

        attrs.recycle()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) return
        canvas.save()
        // With clipToPadding, dividers span and are clipped to the padded area; otherwise they run
        // the full width.
        val (left, right) = if (parent.clipToPadding) {
            val tmpLeft = parent.paddingLeft
            val tmpRight = parent.width - parent.paddingRight
            canvas.clipRect(tmpLeft, parent.paddingTop, tmpRight, parent.height - parent.paddingBottom)
            tmpLeft to tmpRight
        } else {
            0 to parent.width
        }

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childIndex = parent.getChildAdapterPosition(child)
            // Children without an adapter position report a negative index and are skipped, as are
            // header rows.
            if (childIndex < 0 || callbacks.isHeaderPosition(childIndex)) continue

            parent.getDecoratedBoundsWithMargins(child, bounds)
            // The divider sits on the item's decorated bottom plus its animated offset. With
            // bottom 200, translationY 10.4 and intrinsic height 2, the bounds run from 208 to
            // 210.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
        // This runs after restore, so the header is drawn unclipped and over the dividers.
        super.onDrawOver(canvas, parent, state)
    }

}
