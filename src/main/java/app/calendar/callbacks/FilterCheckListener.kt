/*
 * Copies each check change of a compound button into the shared filters map, under the key of the
 * given entry.
 */
package app.calendar.callbacks

import android.widget.CompoundButton

class FilterCheckListener(
    val filters: MutableMap<Any, Boolean>,
    val entry: Map.Entry<Any, Boolean>
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        filters[entry.key] = isChecked
    }
}
