/*
 * Shows a short Snackbar on the root layout for each observed value. The value must be an Int
 * string resource id, or the cast throws.
 */
package app.calendar.exercises

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R

class SnackbarObserver<T>(private val fragment: ChooseExerciseFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val s = it as Int
        Snackbar.make(fragment.requireView().findViewById<ConstraintLayout>(R.id.rootLayout), s, Snackbar.LENGTH_SHORT).show()
    }
}
