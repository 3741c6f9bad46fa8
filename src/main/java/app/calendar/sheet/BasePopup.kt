/*
 * Shows an inflated layout as a full-width, content-height popup that slides in from the top over
 * its anchor view. Touches outside the popup dismiss it, and the constructor's onDismiss runs on
 * every dismissal.
 */
package app.calendar.sheet

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import com.ixvelor.mycoachescrime.R

abstract class BasePopup(
  val context: Context,
  private val anchor: View,
  @LayoutRes popupLayout: Int,
  onDismiss: () -> Unit,
) : PopupWindow(
  LayoutInflater.from(context).inflate(popupLayout, null),
  ViewGroup.LayoutParams.MATCH_PARENT,
  ViewGroup.LayoutParams.WRAP_CONTENT,
) {

  init {
    isOutsideTouchable = true
    isFocusable = true
    super.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    animationStyle = R.style.DialogAnimationSlideTop
    super.setOnDismissListener { onDismiss() }
  }

  @Suppress("MemberVisibilityCanBePrivate")
  fun showAtAnchor() {
    val locations = IntArray(2)
    anchor.getLocationInWindow(locations)
    // The anchor's top y in its window becomes the y offset from the window's top, so the popup's
    // top edge lines up with the anchor's top edge.
    showAtLocation(anchor, Gravity.TOP, 0, locations[1])
  }

  final override fun setBackgroundDrawable(background: Drawable?) = super.setBackgroundDrawable(background)
  /**
   * The init block calls the super versions directly, so no subclass override of these setters
   * ever runs.
   */
  final override fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) = super.setOnDismissListener(listener)
}
