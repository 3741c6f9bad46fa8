/*
 * Compound view that inflates an icon next to a text line and configures both once, in init, from
 * styled XML attributes read by index. Afterwards setColor and setText change the colour and the
 * text, looking up the child views again on each call.
 */
package com.ixvelor.sdk.calendar.eventdetail.infos

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import app.viewmodel.StyleableAttrs
import com.ixvelor.mycoachescrime.R

internal class TextViewIconScaled(
    context: Context,
    attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_text_icon_scaled, this)

        // Indices follow the order of StyleableAttrs.TextViewIconScaled: 0 is text size, 1 is text
        // style, 2 is the icon, 3 is the text and 4 is the spacing. A missing icon reads as
        // resource 0.
        val array = context.obtainStyledAttributes(attributeSet, StyleableAttrs.TextViewIconScaled)
        findViewById<ImageView>(R.id.ivIcon)
            .setImageResource(array.getResourceId(2, 0))
        findViewById<TextView>(R.id.tvText).apply {
            text = array.getString(3)
            // getDimension already returns pixels, hence COMPLEX_UNIT_PX; passing the value as sp
            // would scale it a second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                array.getDimension(0, 0F)
            )
            setTypeface(typeface, array.getInt(1, Typeface.NORMAL))
        }
        // The spacing becomes the text view's left margin.
        val spacing = array.getDimensionPixelSize(4, 0)
        (findViewById<TextView>(R.id.tvText).layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = spacing
        }
        // Recycle only after every attribute has been read.
        array.recycle()
    }

    fun setColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.tvText).setTextColor(color)
        findViewById<ImageView>(R.id.ivIcon).imageTintList = ColorStateList.valueOf(color)
    }

    fun setText(txt: String) {
        findViewById<TextView>(R.id.tvText).text = txt
    }
}
