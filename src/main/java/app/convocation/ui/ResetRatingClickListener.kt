/*
 * Clears a row's rating: a tap sets the inner base rating bar to zero, then reports null rather
 * than 0.0 for the row's current position through the adapter's callbacks.
 */
package app.convocation.ui

import android.view.View
import android.widget.RatingBar
import app.list.SimpleAdapter.SimpleViewHolder
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.eventdetail.convocation.SimpleRatingBar

class ResetRatingClickListener (
    val ratingBar: SimpleRatingBar,
    val adapter: PlayerRateAdapter,
    val holder: SimpleViewHolder
): View.OnClickListener{
    override fun onClick(v: View?) = ratingBar.findViewById<RatingBar>(R.id.baseRatingBar).setRating(0f).also {
        adapter.callbacks.onRatingChanged(null, holder.adapterPosition)
    }
}
