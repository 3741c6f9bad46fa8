/*
 * Runs the same 500 ms fade of the event list dim view to transparent, but ends by running
 * EventListDimRunnable with 2.
 */
package calendar

import android.view.View
import com.ixvelor.mycoachescrime.R

internal class DimFadeOutStartAction(private val fragment: CalendarFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireView().findViewById<View>(R.id.viewEventListDim).animate().alpha(0f).setDuration(500)
            .withEndAction(EventListDimRunnable(fragment, 2)).start()
    }
}
