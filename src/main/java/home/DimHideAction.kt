/*
 * Animates the fragment's dim view to fully transparent over 500 milliseconds, then runs a
 * ViewDimRunnable with the fragment and 1.
 */
package home

import android.view.View
import com.ixvelor.mycoachescrime.R

/**
 * Fades out the dim view.
 */
internal class DimHideAction(private val fragment: MultimediaHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireView().findViewById<View>(R.id.viewDim).animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction(ViewDimRunnable(fragment, 1))
            .start()
    }
}
