/*
 * Builds round text badges as TextDrawable images and hides the soft keyboard from a fragment.
 * @JvmStatic lets Java call both as static methods.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.amulyakhare.textdrawable.TextDrawable
import com.ixvelor.mycoachescrime.R
import java.util.Locale

object BadgeUtils {
    @SuppressLint("DefaultLocale")
    @JvmStatic
    fun createBadge(
            text: String,
            context: Context,
            color: Int = ContextCompat.getColor(context, R.color.colorPrimary),
            size: Int = -1
    ): TextDrawable {
        // The text is uppercased in the device locale. When no color is passed, colorPrimary is
        // resolved from the same context.
        return TextDrawable.builder()
                .beginConfig()
                .fontSize(size)
                .endConfig()
                .buildRound(text.toUpperCase(Locale.getDefault()), color)
    }

    @JvmStatic
    fun Fragment.hideKeyboard() {
        val inputManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // requireContext and requireView throw if the fragment is detached or has no view. The
        // token comes from the root view's window.
        inputManager.hideSoftInputFromWindow(requireView().rootView.windowToken, 0)
    }
}
