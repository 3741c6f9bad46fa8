package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.shapes.OvalShape
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.ixvelor.mycoachescrime.R
import m2.a_2
import java.util.Locale

@SuppressLint("DefaultLocale")
fun createBadge(
        text: String,
        context: Context,
        color: Int = c0.a_2.d_2.a(context, R.color.colorPrimary),
        size: Int = -1
): a_2 {
    val builder = a_2.b_2(null).apply {
        e = size
        // Uppercased with the device's default locale.
        a = text.toUpperCase(Locale.getDefault())
        d = OvalShape()
        b = color
    }
    return a_2(builder, null)
}

fun Fragment.hideKeyboard() {
    // requireContext and requireView throw if the fragment is not attached or has no view.
    val inputManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(requireView().rootView.windowToken, 0)
}
