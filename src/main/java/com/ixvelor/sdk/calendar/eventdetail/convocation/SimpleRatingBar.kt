/*
 * Wraps an inflated layout holding a rating bar and a reset button, and exposes a rating setter
 * plus change and reset callbacks.
 */
package com.ixvelor.sdk.calendar.eventdetail.convocation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ixvelor.mycoachescrime.R
import kotlinx.android.synthetic.main.view_simple_rating_bar.view.*

class SimpleRatingBar(context: Context, attributes: AttributeSet):
        LinearLayout(context, attributes) {

    companion object {
        const val DEFAULT_RATING = 0
    }

    init {
        inflate(context, R.layout.view_simple_rating_bar, this)
    }

    fun setOnRatingBarChanged(listener: (rating: Float) -> Unit) {
        // The fromUser flag is ignored, so ratings set through setRating or the reset button also
        // reach this listener.
        baseRatingBar.setOnRatingBarChangeListener { _, rating, _ -> listener(rating) }

    }

    fun setOnResetClickedListener(listener: () -> Unit) {
        ibRatingBarReset.setOnClickListener {
            // The bar goes back to 0 before the reset listener is told, so both registered
            // callbacks can fire on one click.
            baseRatingBar.rating = DEFAULT_RATING.toFloat()
            listener.invoke()
        }

    }

    fun setRating(rating: Float) {
        baseRatingBar.rating = rating
    }
}
