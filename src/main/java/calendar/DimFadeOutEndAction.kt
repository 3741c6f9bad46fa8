/*
 * Fades the event list dim view to fully transparent over 500 ms, then runs EventListDimRunnable
 * with 3.
 */
package calendar

import android.view.View
import com.ixvelor.mycoachescrime.R

internal class DimFadeOutEndAction(private val fragment: CalendarFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireView().findViewById<View>(R.id.viewEventListDim).animate().alpha(0f).setDuration(500)
            .withEndAction(EventListDimRunnable(fragment, 3)).start()
    }
}
