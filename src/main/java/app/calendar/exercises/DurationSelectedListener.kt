/*
 * Reports the spinner index, which CartAdapter's labels make equal to minutes, as the duration for
 * the row position fixed at construction.
 */
package app.calendar.exercises

import android.view.View
import android.widget.AdapterView

class DurationSelectedListener(private val owner: CartAdapter, private val position: Int) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        owner.listener.onDurationSelected(position, pos)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

}
