/*
 * Turns spinner selections into one of two callbacks by reading the selected item as a pair with a
 * string key as its first element. A non-empty key goes to onItemPicked, and an empty key goes to
 * the optional onNothingPicked.
 */
package app.profile.edit

import android.view.View
import android.widget.AdapterView

internal class SportSpinnerListener(
    private val onItemPicked: (String, Int) -> Unit,
    private val onNothingPicked: (() -> Unit)? = null,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        adapterView: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // A null item triggers neither callback; a non-null item that is not a Pair with a String
        // first element throws ClassCastException.
        if (adapterView.getItemAtPosition(position) != null) {
            // Spinner items are (key, label) pairs; an empty key means no real choice
            val clickedItem = adapterView.getItemAtPosition(position) as Pair<*, *>
            val sport = clickedItem.first as String
            // Example: ("a", label) at position 2 calls onItemPicked("a", 2), while ("", label)
            // calls onNothingPicked if one was given.
            if (sport.isNotEmpty()) {
                onItemPicked(sport, position)
            } else {
                onNothingPicked?.invoke()
            }
        }
    }

    /**
     * The platform's nothing-selected event is ignored, so onNothingPicked fires only for an empty
     * key.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>) = Unit
}
