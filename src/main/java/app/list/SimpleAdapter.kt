/*
 * Adapter base whose holder is a plain RecyclerView.ViewHolder, so bindItem implementations look
 * up their own views.
 */
package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleAdapter<T>(
        items: List<T>,
) : BaseAsyncAdapter<T, SimpleAdapter.SimpleViewHolder>(items) {
    override fun createHolder(view: View) = SimpleViewHolder(view)

    class SimpleViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view)
}
