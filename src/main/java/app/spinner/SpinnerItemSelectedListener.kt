package app.spinner

import android.view.View
import android.widget.AdapterView
import com.ixvelor.sdk.corev2.customviews.SimpleSpinner

/**
 * Hands the item picked in a [SimpleSpinner] and its index among the items to onSelected. With a
 * placeholder, adapter position 0 is the placeholder: picking it calls nothing, and item i sits at
 * position i + 1.
 */
class SpinnerItemSelectedListener<T>(
    private val spinner: SimpleSpinner,
    private val onSelected: ((T, Int) -> Unit)?
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val index = if (spinner.placeholder != null) position - 1 else position
        if (index < 0) return
        @Suppress("UNCHECKED_CAST")
        onSelected?.invoke((parent.adapter as SimpleSpinner.HintArrayAdapter<T>).getItem(index) as T, index)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
