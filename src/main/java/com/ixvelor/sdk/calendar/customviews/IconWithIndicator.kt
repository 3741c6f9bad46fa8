/*
 * Inflates a layout that holds an icon button and an indicator image, and styles the icon from XML
 * attributes. Callers can switch the button's enabled state, show or hide the indicator, and set
 * the click handler. Clicks go to the inner button, not to the container.
 */
package com.ixvelor.sdk.calendar.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvelor.mycoachescrime.R
import app.viewmodel.StyleableAttrs

class IconWithIndicator(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View>()

    private lateinit var iconButton: AppCompatImageButton

    init {
        inflate(context, R.layout.view_icon_with_indicator, this)

        context.obtainStyledAttributes(attrs, StyleableAttrs.IconWithIndicator).apply {
            iconButton = findViewById(R.id.icon)

            // Attribute 0 is the icon; if it is unset, the layout's own image stays.
            getDrawable(0)?.let(iconButton::setImageDrawable)
            // Attribute 1 tints the icon with SRC_IN, so the icon's shape keeps only this color,
            // which is black if unset.
            iconButton.setColorFilter(getInt(1, Color.BLACK), PorterDuff.Mode.SRC_IN)

            recycle()
        }
    }

    fun setIconEnabled(enabled: Boolean) {
        iconButton.isEnabled = enabled
    }

    fun setIndicatorDisplayed(displayed: Boolean) {
        var view = viewCache[R.id.indicator]
        if (view == null) {
            view = findViewById<View>(R.id.indicator)
            if (view != null) {
                viewCache[R.id.indicator] = view
            }
        }
        // The layout must contain an ImageView with this id, otherwise the cast throws.
        val indicator = view as ImageView
        indicator.visibility = if (displayed) VISIBLE else GONE
    }

    override fun setOnClickListener(l: OnClickListener?) {
        iconButton.setOnClickListener(l)
    }
}
