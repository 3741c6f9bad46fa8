/*
 * Sets up a RecyclerView from XML attributes: orientation, fixed size, whether the user may
 * scroll, and optional spacing between items. All of this is read once in init, where a
 * LinearLayoutManager is chosen for the orientation.
 */
package com.ixvelor.sdk.corev2.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvelor.mycoachescrime.R
import decoration.ItemSpacingDecoration

/**
 * Vue étendue de RecyclerView supportant quelques attributs particuliers
 */
class EnhancedRecyclerView(context : Context, attrs : AttributeSet) : RecyclerView(context,attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EnhancedRecyclerView)
        // Any orientation value other than VERTICAL is treated as horizontal.
        val isVertical = a.getInt(0, VERTICAL) == VERTICAL
        setHasFixedSize(a.getBoolean(1, true))

        val scrollingEnabled = a.getBoolean(2, true)

        // Définition du layout manager
        layoutManager = if (isVertical) {
            object : LinearLayoutManager(context, VERTICAL, false) {
                /**
                 * Returning false blocks scrolling along the list's axis but keeps the linear
                 * layout.
                 */
                override fun canScrollVertically() = scrollingEnabled
            }
        } else {
            object : LinearLayoutManager(context, HORIZONTAL, false) {
                override fun canScrollHorizontally() = scrollingEnabled
            }
        }

        val itemSpacing = a.getDimensionPixelSize(3, DEFAULT_VALUE)
        // A spacing of 0, which is also the default when the attribute is missing, adds no
        // decoration.
        if(itemSpacing != DEFAULT_VALUE) {
            addItemDecoration(ItemSpacingDecoration(this, itemSpacing, isVertical))
        }

        a.recycle()
    }
}
