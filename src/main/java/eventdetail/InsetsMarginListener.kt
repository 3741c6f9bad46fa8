/*
 * Keeps the fragment's close button clear of the status bar. On every insets dispatch it sets the
 * button's top margin to the top system inset plus TOP_MARGIN in pixels, keeps the other margins,
 * and returns the insets without consuming them.
 */
package eventdetail

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import app.ui.util.dpToPx
import kotlinx.android.synthetic.main.fragment_event_detail.*

class InsetsMarginListener(
    private val fragment: EventDetailFragment,
    private val view: View
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, rawWindowInsets: WindowInsets): WindowInsets {
        fragment.ivClose.apply {
            // The margin is recomputed from the inset each time rather than added to, so repeated
            // dispatches do not make it grow; the cast assumes the parent uses margin layout
            // params.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    setMargins(
                        leftMargin,
                        rawWindowInsets.systemWindowInsetTop + dpToPx(EventDetailFragment.TOP_MARGIN, view.context),
                        rightMargin,
                        bottomMargin
                    )
                }
        }
        return rawWindowInsets
    }
}
