/*
 * A toggle made of a Lottie animation and a label, configured from required styleable attributes:
 * the animation at index 0, the checked text at 1 and the unchecked text at 2. setChecked jumps
 * silently to the end or start of the animation. A click flips the state, plays the animation
 * forwards or backwards, updates the label and reports the new state.
 */
package com.ixvelor.sdk.calendar.eventdetail.exercises.details

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ixvelor.mycoachescrime.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import kotlinx.android.synthetic.main.view_exercise_details_button.view.*

class ExerciseDetailsButtonView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val checkedText: String
    private val uncheckedText: String

    // Shared by setChecked and the click handler. setChecked changes it without calling the click
    // listener.
    private var checked: Boolean = false

    init {
        inflate(context, R.layout.view_exercise_details_button, this)
        val array = context.obtainStyledAttributes(attributes, R.styleable.ExerciseDetailsButtonView)
        // DEFAULT_VALUE serves as styleable index 0. A missing attribute throws
        // IllegalArgumentException.
        val animationRawId = array.getResourceIdOrThrow(DEFAULT_VALUE)
        lottieView.setAnimation(animationRawId)

        checkedText = array.getStringOrThrow(1)
        uncheckedText = array.getStringOrThrow(2)
        array.recycle()
    }

    private fun updateTextForState(checked: Boolean) {
        when (checked) {
            true -> {
                tvText.text = checkedText
                tvText.setTextColor(ContextCompat.getColor(this@ExerciseDetailsButtonView.tvText.context, R.color.colorPrimary))
            }
            false -> {
                tvText.text = uncheckedText
                tvText.setTextColor(Color.parseColor("#B8B8B8"))
            }
        }
    }

    fun setChecked(checked: Boolean) {
        // Moves directly to the last frame when checked or the first frame when unchecked, without
        // playing the animation.
        lottieView.frame =
            when (checked) {
                true -> Int.MAX_VALUE
                false -> 0
            }
        this.checked = checked
        updateTextForState(checked)
    }

    fun setOnCheckedListener(listener: (checked: Boolean) -> Unit) {
        setOnClickListener {
            checked = !checked
            // Negative speed plays from the current frame back towards the start. Checking plays 0
            // to the end, and unchecking then reverses from the end to 0.
            lottieView.speed = if (!checked) -1.0f else 1.0f
            lottieView.playAnimation()
            updateTextForState(checked)
            listener(checked)
        }
    }
}
