/*
 * Switches the exercise chooser screen between three looks as the load state changes: a shimmering
 * placeholder while loading, the count and list when ready, and an error state view on error. Each
 * branch reaches the fragment's views through requireView, so it must only be observed while the
 * fragment has a view.
 */
package app.calendar.exercises

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import app.image.hideView
import app.image.showView
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.EnhancedRecyclerView
import com.ixvelor.sdk.corev2.customviews.StateView

class LoadStateObserver<T>(private val fragment: ChooseExerciseFragment) : Observer<T> {

    override fun onChanged(it: T) {
        // The observed value must be a LoadState or the cast throws. The when covers all three
        // states.
        when (it as ChooseExercisesViewModel.LoadState) {

            ChooseExercisesViewModel.LoadState.LOADING -> {
                fragment.requireView().findViewById<StateView>(R.id.stateview).hideView()
                fragment.requireView().findViewById<LinearLayout>(R.id.layoutContent).showView()
                fragment.requireView().findViewById<TextView>(R.id.tvCount).hideView()
                fragment.requireView().findViewById<NestedScrollView>(R.id.listScrollView).hideView()

                // Buttons stay unclickable until READY turns them back on.
                fragment.setButtonsClickable(false)
                fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer).apply {
                    showView()
                    startShimmer()
                }
                // Any running load job of the fragment is cancelled before the old results are
                // cleared.
                fragment.loadJob?.cancel(null)
                (fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.listExercises)
                    .adapter as ExerciseListAdapter?)
                    ?.apply {
                        // Empties the list so that stale exercises don't remain behind the
                        // shimmer. When no adapter is set yet, the ?. skips this step.
                        items = emptyList()
                        notifyDataSetChanged()
                    }
            }

            ChooseExercisesViewModel.LoadState.READY -> {
                fragment.requireView().findViewById<StateView>(R.id.stateview).hideView()
                fragment.requireView().findViewById<LinearLayout>(R.id.layoutContent).showView()
                fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer).apply {
                    // The shimmer is stopped before it is hidden, and then the count, list and
                    // buttons are restored before the fragment's ready handling runs.
                    stopShimmer()
                    hideView()
                }
                fragment.requireView().findViewById<TextView>(R.id.tvCount).showView()
                fragment.requireView().findViewById<NestedScrollView>(R.id.listScrollView).showView()
                fragment.setButtonsClickable(true)
                fragment.showReadyState()
            }

            ChooseExercisesViewModel.LoadState.ERROR -> {
                // Here the shimmer is only stopped and the whole content layout is hidden. The
                // adapter's items are left as they were while the load job is cancelled.
                fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmer()
                fragment.requireView().findViewById<LinearLayout>(R.id.layoutContent).hideView()
                fragment.requireView().findViewById<StateView>(R.id.stateview).apply {
                    showView()
                    setState(StateView.State.ERROR)
                }
                fragment.loadJob?.cancel(null)
            }
        }
    }
}
