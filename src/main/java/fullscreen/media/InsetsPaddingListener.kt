/*
 * Handles window insets by rewriting constraint-layout margins. The count text moves below the
 * status bar, and the share button moves above the navigation bar.
 */
package fullscreen.media

import android.view.View
import android.view.WindowInsets
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity

class InsetsPaddingListener(private val activity: FullscreenImageActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val statusBarInset = insets.systemWindowInsetTop
        val navigationBarInset: Int = insets.systemWindowInsetBottom
        // set top margin so text isn't behind status bar
        val countView = activity.findViewById<TextView>(R.id.tvCount)
        val countLayoutParams = countView.layoutParams as ConstraintLayout.LayoutParams
        // Only the top margin changes, and it is replaced rather than added to, so repeated inset
        // dispatches don't pile up. For example, a 63 px status bar gives a 63 px top margin,
        // whatever the layout set.
        countLayoutParams.setMargins(
            countLayoutParams.leftMargin,
            statusBarInset,
            countLayoutParams.rightMargin,
            countLayoutParams.bottomMargin
        )
        // Assigning the params back is what makes the view lay itself out again.
        countView.layoutParams = countLayoutParams

        // bottom margin so share button doesn't go behind nav bar
        val shareButton = activity.findViewById<AppCompatImageButton>(R.id.ibShare)
        val shareLayoutParams = shareButton.layoutParams as ConstraintLayout.LayoutParams
        // The bottom margin is overwritten the same way with the navigation bar height.
        shareLayoutParams.setMargins(
            shareLayoutParams.leftMargin,
            shareLayoutParams.topMargin,
            shareLayoutParams.rightMargin,
            navigationBarInset
        )
        shareButton.layoutParams = shareLayoutParams
        // The insets are returned unconsumed, so they still reach the view's children.
        return insets
    }
}
