/*
 * A row with a title and a text field, inflated from its own layout, whose title is read from a
 * styled attribute at construction. Child views are looked up on first use and cached by id. title
 * and text read and write those children, and click listeners are attached to the text field
 * instead of the row.
 */
package app.calendar.exercises

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import app.viewmodel.StyleableAttrs
import com.ixvelor.mycoachescrime.R

class TaxonomyInputView(
    context: Context,
) : LinearLayout(context, null) {
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Set to true only at the end of init; the click wrapper checks it before forwarding a click.
     */
    var initialized = false

    var title: String
        get() = viewCache.getView<TextView>(R.id.tvTitle).text.toString()
        set(value) = viewCache.getView<TextView>(R.id.tvTitle).setText(value)

    var text: String
        get() = viewCache.getView<EditText>(R.id.etContent).text.toString()
        set(value) = viewCache.getView<EditText>(R.id.etContent).setText(value)

    init {
        LinearLayout.inflate(context, R.layout.view_choose_exercise_filter_taxonomy_input, this)
        // With a null attribute set, values come only from the theme and defaults; index 0 is the
        // first attribute in that array.
        val ta = context.obtainStyledAttributes(null, StyleableAttrs.ChooseExerciseFiltersTaxonomyInput)
        title = ta.getString(0).orEmpty()
        // The typed array must be recycled once its values have been read.
        ta.recycle()
        initialized = true
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        if (onClickListener == null) {
            viewCache.getView<EditText>(R.id.etContent).setOnClickListener(null)
        } else {
            // Clicks made while the input is not initialized are dropped.
            viewCache.getView<EditText>(R.id.etContent).setOnClickListener { if (initialized) onClickListener.onClick(it) }
        }
    }

    // Looks the view up once and keeps it for later calls; views that are not found are not cached.
    private fun <V : View> Map<Int, View>.getView(@IdRes id: Int): V {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The type is not checked here, so a mismatch only fails where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return view as V
    }
}
