/*
 * Reports duration changes from a row's duration spinner, where the selected index equals the
 * number of minutes, and recolours the row's duration background. When bindItem found no stored
 * duration, it tags the spinner "tag_init". The first change reported for such a spinner then only
 * switches the tag to "tag_init_done" and leaves the colour untouched.
 */
package app.convocation.ui

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.core.content.ContextCompat
import app.list.SimpleAdapter.SimpleViewHolder
import calendar.convocation.viewmodel.PlayerConvocationAdapter.ConvocationItem
import com.ixvelor.mycoachescrime.R

class DurationSelectedListener(
    val item: ConvocationItem,
    val adapter: PlayerRateAdapter,
    val holder: SimpleViewHolder,
    val context: Context
) : AdapterView.OnItemSelectedListener {
    /**
     * This is null when the player has no stored duration, so the first selection always counts as
     * a change.
     */
    private var currentDuration = item.player.duration
    override fun onNothingSelected(parent: AdapterView<*>?) { }
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        if (currentDuration == null || currentDuration != pos) {
            currentDuration = pos
            // The callback fires before the tag check, so the default selection applied during
            // binding is also reported.
            adapter.callbacks.onDurationChanged(pos, holder.adapterPosition)
            //if is setting the initial values does not paint the background
            if (holder.itemView.findViewById<Spinner>(R.id.sDuration).tag == "tag_init") {
                holder.itemView.findViewById<Spinner>(R.id.sDuration).tag = "tag_init_done"
                return
            }
            // Runs only after the initial event and repaints the background that bindItem set.
            holder.itemView.findViewById<View>(R.id.vDurationBackground)
                .setBackgroundColor(ContextCompat.getColor(context, if (pos == null) R.color.colorPrimary else R.color.colorAccent))
        }
    }
}
