/*
 * Spinner adapter over (id, label) pairs that shows only the label in both the closed spinner and
 * the dropdown. When hasPlaceholderItem is true, the first item is grey and cannot be selected.
 */
package spinner

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Custom [android.widget.SpinnerAdapter] that shows the second value of each pair;
 * optionally the first item is a disabled placeholder
 *
 * @see android.widget.SpinnerAdapter
 *
 */
internal class AnswerSpinnerAdapter(context: Context, val items: List<Pair<String, String>>, private val hasPlaceholderItem: Boolean) :
    ArrayAdapter<Pair<String, String>>(context, android.R.layout.simple_spinner_item, items) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Passing null instead of convertView makes every dropdown row a fresh view, never a
        // reused one.
        val view = super.getDropDownView(position, null, parent)
        val textView = view as TextView
        textView.text = items[position].second
        textView.setTextColor(if (hasPlaceholderItem && position == 0) Color.GRAY else Color.BLACK)
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view as TextView
        textView.text = items[position].second
        return view
    }

    /**
     * For example, with a placeholder and items ("none", "Choose") and ("a1", "Yes"), position 0
     * is disabled and grey, and position 1 is enabled and black.
     */
    override fun isEnabled(position: Int): Boolean = if (hasPlaceholderItem) position != 0 else super.isEnabled(position)

}
