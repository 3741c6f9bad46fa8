/*
 * Wraps an inflated layout that holds a Spinner and a hint TextView, taking the initial hint from
 * the styled attribute at index 0 when it is set. adapter, spinner and hint store nothing
 * themselves: they look up the child views on each access, so reads reflect the views' current
 * state.
 */
package com.ixvelor.sdk.corev2.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import com.ixvelor.mycoachescrime.R

class SpinnerHint(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_spinnerhint, this)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.SpinnerHint)
        val str = ta.getString(0)
        // With no hint attribute, the layout's own label text stays.
        if (str != null) {
            findViewById<TextView>(R.id.tvHint).text = str
        }
        ta.recycle()
    }

    var adapter: SpinnerAdapter
        get() = findViewById<Spinner>(R.id.spinnerView).adapter
        set(value) {
            findViewById<Spinner>(R.id.spinnerView).adapter = value
        }

    val spinner: Spinner
        get() = findViewById<Spinner>(R.id.spinnerView)

    var hint: String
        get() = findViewById<TextView>(R.id.tvHint).text?.toString() ?: ""
        set(value) {
            findViewById<TextView>(R.id.tvHint).text = value
        }
}
