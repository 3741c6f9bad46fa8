/*
 * A labelled drop-down built from an inflated layout that holds a Spinner and an underline, styled
 * once in init from the SimpleSpinner attributes. When a placeholder is configured,
 * HintArrayAdapter puts it at adapter position 0 and shifts every real item down by one, and
 * setSelection applies the same shift. Because the adapter is an inner class, it reads the outer
 * placeholder, hintColor, textSize and clearLeftPadding on every call. Changing placeholder later
 * therefore changes the count and row mapping of an adapter already in use.
 */
package com.ixvelor.sdk.corev2.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixvelor.mycoachescrime.R

class SimpleSpinner(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Null means there is no extra row at position 0.
     */
    var placeholder: PlaceholderConfig? = null
    private val hintColor: Int
    /**
     * Pixel size from the styled dimension, or null to keep the row layout's own size.
     */
    private val textSize: Float?
    private val clearLeftPadding: Boolean
    /**
     * Holds the spinner position, not the item index: with a placeholder, setSelection(2) stores
     * 3. It stays null until setSelection is first called.
     */
    var selectedIndex: Int? = null
        private set

    /**
     * selectable decides whether position 0 is enabled in the drop-down and whether it is drawn
     * gray or black there.
     */
    data class PlaceholderConfig(
        val text: String,
        val selectable: Boolean,
    )

    init {
        inflate(context, R.layout.view_simple_spinner, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleSpinner)
        /**
         * Attributes are read by position in the SimpleSpinner styleable: 3 clears the left
         * padding, 4 shows the underline by default, 0 is the text size, and 1 and 2 are the
         * placeholder text and whether it may be picked.
         */
        clearLeftPadding = ta.getBoolean(3, false)
        findViewById<View>(R.id.underline).visibility = if (ta.getBoolean(4, true)) View.VISIBLE else View.GONE
        // A size of 0 means no custom text size was set
        textSize = ta.getDimension(0, 0f).takeIf { it != 0f }
        val tv = TypedValue()
        /**
         * The theme's textColorHint is resolved to a resource id, which ContextCompat.getColor
         * then turns into a color, so the attribute must point at a color resource.
         */
        context.theme.resolveAttribute(android.R.attr.textColorHint, tv, true)
        val colorHintRes = tv.resourceId
        hintColor = ContextCompat.getColor(context, colorHintRes)
        val placeholderText = ta.getString(1)
        val placeholderSelectable = ta.getBoolean(2, true)
        /**
         * Without placeholder text no config is made, so the selectable flag only matters when
         * text is set.
         */
        if (placeholderText != null) {
            placeholder = PlaceholderConfig(placeholderText, placeholderSelectable)
        }
        ta.recycle()
    }

    fun setSelection(index: Int) {
        // The placeholder occupies the first adapter position
        val position = if (placeholder != null) index + 1 else index
        selectedIndex = position
        findViewById<Spinner>(R.id.spinner).setSelection(position)
    }

    /**
     * Maps adapter positions to items[position - 1] when a placeholder exists and to
     * items[position] otherwise, with labelProvider giving each row its text.
     */
    inner class HintArrayAdapter<T>(
        context: Context,
        private val items: List<T>,
        private val labelProvider: (T) -> String,
    ) : ArrayAdapter<T>(context, android.R.layout.simple_spinner_item, items) {

        private val inflater = LayoutInflater.from(context)

        /**
         * With three items and a placeholder this returns 4: position 0 is the placeholder and
         * positions 1 to 3 map to items 0 to 2.
         */
        override fun getCount(): Int {
            return if (placeholder != null) super.getCount() + 1 else super.getCount()
        }

        override fun isEnabled(position: Int): Boolean {
            // A non-selectable placeholder can't be picked
            return if (placeholder != null && !placeholder!!.selectable) {
                position != 0
            } else {
                // ArrayAdapter's default, which enables the position.
                super.isEnabled(position)
            }
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A new drop-down row is inflated on each call; convertView is not reused.
            val view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false) as TextView
            if (placeholder != null) {
                if (position == 0) {
                    view.text = placeholder!!.text
                    view.setTextColor(if (!placeholder!!.selectable) Color.GRAY else Color.BLACK)
                } else {
                    val item = items[position - 1]
                    view.text = labelProvider(item)
                    view.setTextColor(Color.BLACK)
                }
            } else {
                val item = items[position]
                view.text = labelProvider(item)
                view.setTextColor(Color.BLACK)
            }
            return view
        }

        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Styles the closed spinner: the placeholder takes hintColor and items are black, then
            // the padding and size overrides below apply to every row, the placeholder included.
            val view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false) as TextView
            if (placeholder != null) {
                if (position == 0) {
                    view.text = placeholder!!.text
                    view.setTextColor(hintColor)
                } else {
                    val item = items[position - 1]
                    view.text = labelProvider(item)
                    view.setTextColor(Color.BLACK)
                }
            } else {
                val item = items[position]
                view.text = labelProvider(item)
                view.setTextColor(Color.BLACK)
            }
            if (clearLeftPadding) {
                // Only the left padding is zeroed; the top, right and bottom padding keep the
                // layout's values.
                view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)
            }
            // getDimension already returned pixels, hence COMPLEX_UNIT_PX.
            textSize?.let { view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, it) }
            return view
        }
    }
}
