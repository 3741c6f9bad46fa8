/*
 * Shows an icon that sums up the media types of an exercise's visuals over a round radial overlay,
 * and adds a count badge when there is more than one visual. setup picks the icon and calls
 * showIcon, which calls setupNumber. The badge is created once and attached only after the next
 * global layout pass. Until then, pendingExercise holds the most recent exercise, so the badge
 * shows current data when it appears.
 */
package com.ixvelor.sdk.calendar.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import app.calendar.Exercise
import com.ixvelor.mycoachescrime.R
import app.image.hideView
import app.image.isVideoType
import app.image.showView
import app.ui.util.dpToPx
import kotlin.math.min
import app.model.media.MediaType

class ExerciseTypesView(context: Context, attributeSet: AttributeSet) :
    AppCompatImageView(context, attributeSet) {

    /**
     * Center color of the radial background, which fades to transparent at gradientRadius.
     */
    private val overlayColor: Int
    /**
     * Null until the first layout pass after the first setupNumber call; once set, later calls
     * update it directly.
     */
    private var badge: BadgeDrawable? = null
    /**
     * Non-null only while a layout listener is registered and waiting, and no second listener is
     * added while it is set.
     */
    private var pendingExercise: Exercise? = null

    init {
        val padding = dpToPx(5, context)
        setPadding(padding, padding, padding, padding)
        overlayColor = Color.parseColor("#D0000000")
    }

    private fun Exercise.setupNumber() {
        val badge1 = badge
        if (badge1 != null) {
            updateBadge(badge1, this)
        } else if (pendingExercise != null) {
            pendingExercise = this
        } else {
            pendingExercise = this
            val newBadge = BadgeDrawable.create(context)

            // The badge is attached and positioned once the view has its size.
            viewTreeObserver.addOnGlobalLayoutListener (object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
                override fun onGlobalLayout() {
                    BadgeUtils.attachBadgeDrawable(newBadge, this@ExerciseTypesView, null)
                    // The offsets depend on the measured height and padding, which is why
                    // attaching waits for layout.
                    newBadge.verticalOffset = height / 2
                    newBadge.horizontalOffset = paddingRight

                    badge = newBadge
                    // Uses the latest exercise passed, even if showIcon ran again before layout.
                    updateBadge(newBadge, pendingExercise ?: this@setupNumber)
                    pendingExercise = null
                    // Removed after its first run, so the badge is attached only once.
                    viewTreeObserver.removeOnGlobalLayoutListener (this)
                }
            })
        }
    }

    fun updateBadge(badge: BadgeDrawable, exercise: Exercise) {
        // A count is shown only for more than one visual. For example, 3 visuals show 3, and a
        // single visual hides the badge.
        if (exercise.visuals.size > 1) {
            badge.isVisible = true
            badge.number = exercise.visuals.size
        } else {
            badge.isVisible = false
        }
    }

    fun showIcon(iconRes: Int, exercise: Exercise) {
        showView()
        setImageResource(iconRes)
        exercise.setupNumber()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val gradient =
            GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                intArrayOf(overlayColor, Color.TRANSPARENT),
            )
        gradient.shape = GradientDrawable.OVAL
        gradient.gradientType = GradientDrawable.RADIAL_GRADIENT
        // For example, a 40 by 30 px view gets a radius of 15, so the overlay fits the shorter
        // side.
        gradient.gradientRadius = min(w, h).toFloat() / 2
        background = gradient
    }

    fun setup(exercise: Exercise) {
        if (exercise.visuals.isNotEmpty()) {
            // All-image and all-video are tested before the mixed case. A list holding another
            // type but lacking either images or videos, such as one image plus one other type, is
            // hidden.
            when {
                exercise.visuals.all { it.type == MediaType.IMAGE } -> showIcon(R.drawable.ic_picture, exercise)
                exercise.visuals.all { it.type.isVideoType } -> showIcon(R.drawable.ic_video, exercise)
                exercise.visuals.any { it.type == MediaType.IMAGE } &&
                    exercise.visuals.any { it.type.isVideoType } -> showIcon(R.drawable.ic_picture_video, exercise)
                else -> hideView()
            }
        } else {
            hideView()
        }
    }
}
