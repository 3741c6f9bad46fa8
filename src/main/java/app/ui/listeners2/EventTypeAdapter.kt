/*
 * Shows one CheckBox per event type, built in code and labelled by eventTypeLabel with the sport's
 * resources. Each box reports its changes through a CheckedChangeListener that gets this adapter
 * and the row's item.
 */
package app.ui.listeners2

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.model.enums.EventType
import app.sport.SportResources
import app.ui.util.eventTypeLabel

/**
 * Event type rows of the calendar filter popup, one check box per type; a change is handed to
 * onTypeChecked.
 */
class EventTypeAdapter(
    private val items: List<EventTypeItem>,
    private val sportResources: SportResources,
    val onTypeChecked: (EventType, Boolean) -> Unit,
) : RecyclerView.Adapter<EventTypeAdapter.ViewHolder>() {

    data class EventTypeItem(val eventType: EventType, val checked: Boolean)

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(CheckBox(parent.context))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.checkBox) {
            // The listener is removed before isChecked is set, so restoring a recycled box's state
            // does not report a change for the previous row.
            setOnCheckedChangeListener(null)
            text = item.eventType.eventTypeLabel(context, sportResources)
            isChecked = item.checked
            setOnCheckedChangeListener(CheckedChangeListener(this@EventTypeAdapter, item))
        }
    }
}
