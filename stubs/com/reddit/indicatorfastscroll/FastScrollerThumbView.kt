// Stand-in for indicator-fast-scroll (com.reddit.indicatorfastscroll), not served by Maven Central: the
// bubble beside a FastScrollerView that shows the indicator being touched, at its height. Written from
// the app's callers.
package com.reddit.indicatorfastscroll

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class FastScrollerThumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(0xFF1565C0.toInt())
        visibility = INVISIBLE
    }

    fun setupWithFastScroller(fastScrollerView: FastScrollerView) {
        fastScrollerView.selectionListeners += { indicator, centerY ->
            if (indicator is FastScrollItemIndicator.Text) {
                text = indicator.text
                translationY = (centerY - height / 2).toFloat()
                visibility = VISIBLE
            } else {
                visibility = INVISIBLE
            }
        }
    }
}
