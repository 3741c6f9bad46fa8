/*
 * Inflates view_floating_textview and fills the text line and hint label from XML attributes,
 * along with their colors. The text property reads and writes the inner tvText. updateVisibility
 * and setTextOrGone use it to hide the whole layout when there is nothing to show.
 */
package com.ixvelor.sdk.corev2.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvelor.mycoachescrime.R

class FloatingTextView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet){

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * After the first successful lookup, a view is returned from the map. Null results are not
     * stored.
     */
    fun findCachedView(viewId : Int) : View? {

        return viewCache[viewId] ?: this.findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    init {
        // Inflation has to come before the lookups below. Otherwise findViewById returns null and
        // the casts fail.
        inflate(context,R.layout.view_floating_textview,this)

        val a = context.obtainStyledAttributes(attributeSet, R.styleable.FloatingTextView)
        val text = a.getString(2)
        val hint = a.getString(1)

        text?.let {
            val tvText = findCachedView(R.id.tvText) as TextView
            tvText.text = it
        }
        hint?.let {
            val tvHint = findCachedView(R.id.tvHint) as TextView
            tvHint.text = it
        }

        // An unset color keeps the layout's color.
        var color = a.getColor(3, -1)
        if(a.hasValue(3)){
            (findCachedView(R.id.tvText) as TextView).setTextColor(color)
        }

        // Index 0 holds the hint color, while index 3 above holds the text color.
        color = a.getColor(0, -1)
        if(a.hasValue(0)){
            (findCachedView(R.id.tvHint) as TextView).setTextColor(color)
        }

        a.recycle()
    }

    fun updateVisibility() {
        // Blank means empty or whitespace only, so text "  " hides the view.
        visibility = if(text.isNotBlank()) View.VISIBLE else View.GONE
    }

    fun setTextOrGone(text: String?) {
        // Null or empty input hides the view and leaves the old text in place. Whitespace-only
        // input is shown.
        if (text.isNullOrEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            this.text = text
        }
    }

    var text: String
        get() = (findCachedView(R.id.tvText) as TextView).text?.let {
            it.toString()
        }?:""
        set(text) {
            (findCachedView(R.id.tvText) as TextView).text = text
        }
}
