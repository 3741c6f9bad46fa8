/*
 * Shows one fixed layout per position, with nothing to bind. There is one item per entry in
 * layoutIds.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LayoutIdAdapter(private val layoutIds: List<Int>): RecyclerView.Adapter<LayoutIdAdapter.LayoutIdHolder>() {

    class LayoutIdHolder(view: View): RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = layoutIds.size

    override fun onBindViewHolder(holder: LayoutIdHolder, position: Int) {
        // nothing to bind here
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutIdHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutIds[viewType], parent, false)
        return LayoutIdHolder(view)
    }

    /**
     * Using the position as the view type lets onCreateViewHolder index layoutIds by viewType, so
     * position 2 inflates layoutIds[2].
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
