/*
 * Base for pill-shaped outline buttons whose border and shadow follow the enabled state: enabled
 * buttons get a border and elevation, and disabled ones get neither.
 */
package app.calendar.eventinfos

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.ui.util.dpToPx
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R

internal abstract class RoundedOutlineButton(context: Context, attributeSet: AttributeSet) : MaterialButton(ContextThemeWrapper(context,R.style.Widget_MaterialComponents_Button_UnelevatedButton),attributeSet) {
    val enabledStrokeWidth = dpToPx(1, context)
    val enabledElevation = dpToPx(7, context).toFloat()
    /**
     * The ripple uses the primary colour at alpha 61 of 255, about 24% opacity; stateListAnimator
     * is cleared so that only setEnabled sets the elevation.
     */
    private fun setup(context: Context) {

        // Corner radius
        cornerRadius = dpToPx(50, context)

        // Text color
        setTextColor(Color.BLACK)

        // Background color
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.buttons_event_infos_bg)

        // Stroke (border color)
        strokeColor = ColorStateList.valueOf(Color.parseColor("#E0E0E0"))

        // Disable elevation animation
        stateListAnimator = null

        // Ripple color
       rippleColor = ColorStateList.valueOf(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.colorPrimary),61))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        strokeWidth = if (enabled) enabledStrokeWidth else 0

        elevation = if (enabled) enabledElevation else 0f
    }

    /**
     * Runs after the property initializers above, so setEnabled already sees the non-zero width
     * and elevation; setting true applies them from the start.
     */
    init {
        setup(context)
        isEnabled=true
    }
}
