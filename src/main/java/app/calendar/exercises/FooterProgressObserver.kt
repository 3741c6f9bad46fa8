/*
 * Shows the footer progress bar for true and makes it invisible for false, so it still keeps its
 * space. The value must be a Boolean or the cast throws.
 */
package app.calendar.exercises

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.ixvelor.mycoachescrime.R

class FooterProgressObserver<T>(private val fragment: ChooseExerciseFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val pb = it as Boolean
        fragment.requireView().findViewById<ProgressBar>(R.id.footerProgressBar).apply {
            visibility = if (!pb) View.INVISIBLE else View.VISIBLE
        }
    }
}
