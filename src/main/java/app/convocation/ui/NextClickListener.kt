/*
 * Forwards taps on a row's next button to callbacks.onNext.
 */
package app.convocation.ui

import android.view.View

class NextClickListener (
    val adapter: PlayerRateAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.callbacks.onNext()
    }
}
