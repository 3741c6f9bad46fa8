// Stand-in for indicator-fast-scroll (com.reddit.indicatorfastscroll), not served by Maven Central: a
// vertical column of the list's indicators (one per distinct mark, in list order, rebuilt when the
// adapter's data changes). Touching a mark tells the callbacks its first list position and, unless
// the default scroller is off, scrolls the list there. Written from the app's callers.
package com.reddit.indicatorfastscroll

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays out one text view per distinct indicator, each taking an equal share of the column's
 * height, and maps a touch to the view under it. The attrs only reach LinearLayout, so the
 * indicators always get dark gray text, unlike the library's view, which takes its text color and
 * padding from its own styled attributes.
 */
class FastScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface ItemIndicatorSelectedCallback {
        fun onItemIndicatorSelected(indicator: FastScrollItemIndicator, indicatorCenterY: Int, itemPosition: Int)
    }

    val itemIndicatorSelectedCallbacks: MutableList<ItemIndicatorSelectedCallback> = ArrayList()

    /** Indicators shown, with the first list position of each. */
    var itemIndicatorsWithPositions: List<Pair<FastScrollItemIndicator, Int>> = emptyList()
        private set

    internal val selectionListeners: MutableList<(FastScrollItemIndicator?, Int) -> Unit> = ArrayList()

    private var useDefaultScroller = true
    private var recyclerView: RecyclerView? = null
    private var getItemIndicator: ((Int) -> FastScrollItemIndicator?)? = null
    private var lastSelected: FastScrollItemIndicator? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    fun setUseDefaultScroller(useDefaultScroller: Boolean) {
        this.useDefaultScroller = useDefaultScroller
    }

    fun setupWithRecyclerView(
        recyclerView: RecyclerView,
        getItemIndicator: (Int) -> FastScrollItemIndicator?
    ) {
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        val adapter = recyclerView.adapter ?: throw IllegalStateException("The RecyclerView needs an adapter first")
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = updateIndicators()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateIndicators()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateIndicators()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = updateIndicators()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = updateIndicators()
        })
        updateIndicators()
    }

    private fun updateIndicators() {
        val adapter = recyclerView?.adapter ?: return
        val get = getItemIndicator ?: return
        val found = LinkedHashMap<FastScrollItemIndicator, Int>()
        for (position in 0 until adapter.itemCount) {
            val indicator = get(position) ?: continue
            if (!found.containsKey(indicator)) found[indicator] = position
        }
        itemIndicatorsWithPositions = found.toList()
        removeAllViews()
        for ((indicator, _) in itemIndicatorsWithPositions) {
            addView(TextView(context).apply {
                text = (indicator as FastScrollItemIndicator.Text).text
                gravity = Gravity.CENTER
                setTextColor(Color.DKGRAY)
            }, LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (event.y >= child.top && event.y < child.bottom) {
                        select(i, (child.top + child.bottom) / 2)
                        break
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastSelected = null
                selectionListeners.forEach { it(null, 0) }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /** Chooses the indicator at [index] of those shown, as a touch at [centerY] does. */
    fun select(index: Int, centerY: Int) {
        val (indicator, position) = itemIndicatorsWithPositions.getOrNull(index) ?: return
        if (indicator == lastSelected) return
        lastSelected = indicator
        if (useDefaultScroller) recyclerView?.scrollToPosition(position)
        itemIndicatorSelectedCallbacks.forEach { it.onItemIndicatorSelected(indicator, centerY, position) }
        selectionListeners.forEach { it(indicator, centerY) }
    }
}
