/*
 * A button with three display states (idle, loading and selected), built from an inflated layout
 * that holds a MaterialButton and a ProgressBar. It is styled once from XML attributes at
 * construction. label and defaultStrokeWidth are kept so showIdle can restore what showLoading and
 * showSelected change. Clicks reach the listener property only while the button is clickable, and
 * each state method sets that. Child views are looked up through findCachedView.
 */
package com.ixvelor.sdk.calendar.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import app.ui.util.dpToPx
import app.viewmodel.StyleableAttrs

class StatusButtonView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    companion object {
        const val NO_STATE = 0
    }

    private val viewCache = mutableMapOf<Int, View>()

    var listener: (() -> Unit)? = null

    private lateinit var label: String
    private var defaultStrokeWidth: Int = 0

    init {
        inflate(context, R.layout.view_status_btn, this)

        context.obtainStyledAttributes(attrs, StyleableAttrs.StatusButtonView)
            .apply {
                // Attribute 3, the label, is required; the !! throws if it is missing.
                label = getString(3)!!

                findCachedView<Button>(R.id.btn).text = label
                // Attribute 0 is a left icon tinted with attribute 1, black by default. If it is
                // absent, null is passed and the button gets no left drawable.
                getDrawable(0)?.apply {
                    setTint(getColor(1, Color.BLACK))
                }.let {
                    findCachedView<MaterialButton>(R.id.btn).setCompoundDrawablesWithIntrinsicBounds(
                        it,
                        null,
                        null,
                        null
                    )
                }
                // Attribute 2 is the corner radius in dp, 5 by default.
                findCachedView<MaterialButton>(R.id.btn).cornerRadius =
                    dpToPx(getInt(2, 5), context)

                // Read after styling, so showIdle can restore it after the other states set the
                // width to 0.
                defaultStrokeWidth = findCachedView<MaterialButton>(R.id.btn).strokeWidth

                // A null listener makes the click a no-op.
                findCachedView<MaterialButton>(R.id.btn).setOnClickListener { listener?.invoke() }

                recycle()
            }
    }

    fun showIdle() {
        findCachedView<ProgressBar>(R.id.pb).visibility = GONE
        findCachedView<MaterialButton>(R.id.btn).isSelected = false
        // Restores the elevation that showSelected drops to 0; showLoading leaves elevation
        // unchanged.
        findCachedView<MaterialButton>(R.id.btn).elevation = 4f
        findCachedView<MaterialButton>(R.id.btn).text = label
        findCachedView<MaterialButton>(R.id.btn).strokeWidth = defaultStrokeWidth
        setBtnClickable(true)
    }

    fun showLoading() {
        findCachedView<ProgressBar>(R.id.pb).visibility = VISIBLE
        // The text is cleared while the progress bar shows; label keeps the text so showIdle can
        // put it back.
        findCachedView<MaterialButton>(R.id.btn).text = ""
        findCachedView<MaterialButton>(R.id.btn).isSelected = true
        findCachedView<MaterialButton>(R.id.btn).strokeWidth = 0
        setBtnClickable(false)
    }

    fun showSelected() {
        findCachedView<ProgressBar>(R.id.pb).visibility = GONE
        findCachedView<MaterialButton>(R.id.btn).isSelected = true
        findCachedView<MaterialButton>(R.id.btn).elevation = 0f
        findCachedView<MaterialButton>(R.id.btn).text = label
        findCachedView<MaterialButton>(R.id.btn).strokeWidth = 0
        setBtnClickable(false)
    }

    fun setBtnClickable(clickable: Boolean) {
        findCachedView<MaterialButton>(R.id.btn).isClickable = clickable
    }

    fun setText(text: String) {
        findCachedView<MaterialButton>(R.id.btn).run {
            // label is updated too, so later showIdle or showSelected calls keep the new text.
            label = text
            this.text = text
        }
    }

    // Looks a child view up once and keeps it for later calls.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The caller must pass the view's real type and an id that exists in the layout. Found
        // views are cached, so repeated calls skip findViewById.
        return view as T
    }
}
