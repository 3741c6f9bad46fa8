/*
 * A compact counter whose icon is fixed at inflation by a required type attribute: LIKE and
 * FAVORITE show a Lottie animation, and VIEW shows a static eye image. Each assignment to count
 * redraws the number, and checked moves the animation to its end or start for the checkable types.
 * setOnCheckedListener turns a click into toggling checked, playing the animation forward or
 * backward, stepping count by one, and then calling the listener with the new state.
 */
package com.ixvelor.sdk.corev2.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ixvelor.mycoachescrime.R
import app.image.hideView
import app.image.showView
import app.login2.formatCompactNumber

class SocialCountView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    private val type: CountType

    init {
        inflate(context, R.layout.view_social_count, this)
        val ta = context.obtainStyledAttributes(
            attributes,
            R.styleable.SocialCountView,
        )
        // The type is an ordinal into CountType.values(): 0 LIKE, 1 FAVORITE, 2 VIEW. A missing
        // attribute gives -1 and throws, and a value above 2 fails on the array index.
        val customTypeIndex = ta.getInt(2, -1)
        if (customTypeIndex == -1) throw IllegalArgumentException("SocialCountView should have a defined type")

        type = CountType.values()[customTypeIndex]
        when (type) {
            CountType.LIKE -> {
                findViewById<ImageView>(R.id.ivIcon).hideView()
                findViewById<LottieAnimationView>(R.id.lottieView).apply {
                    showView()
                    setAnimation(R.raw.like)
                }
            }
            CountType.FAVORITE -> {
                findViewById<ImageView>(R.id.ivIcon).hideView()
                findViewById<LottieAnimationView>(R.id.lottieView).apply {
                    showView()
                    setAnimation(R.raw.favorite)
                }
            }
            CountType.VIEW -> {
                findViewById<LottieAnimationView>(R.id.lottieView).hideView()
                findViewById<ImageView>(R.id.ivIcon).apply {
                    showView()
                    setImageResource(R.drawable.ic_eye)
                }
            }
        }

        // The -1 default never reaches the view, since the color is set only when the attribute is
        // present.
        val textColor = ta.getColor(0, -1)
        if (ta.hasValue(0)) findViewById<TextView>(R.id.tvCount).setTextColor(textColor)
        ta.recycle()
    }

    var count: Int = 0
        set(value) {
            // The label is updated before the field, showing the assigned value passed through
            // formatCompactNumber.
            findViewById<TextView>(R.id.tvCount).text = formatCompactNumber(value)
            field = value
        }

    var checked: Boolean = false
        set(value) {
            // For VIEW the setter only stores the flag and leaves the views untouched.
            if (type.isCheckable()) {
                // Jump to the end of the animation when checked, to its start otherwise
                findViewById<LottieAnimationView>(R.id.lottieView).setFrame(if (value) Int.MAX_VALUE else 0)
            }
            field = value
        }

    fun setOnCheckedListener(listener: (Boolean) -> Unit) {
        // Replaces any earlier click listener on this view. Starting from count 10, a first click
        // gives checked true and 11, and a second gives false and 10. For VIEW the click still
        // flips checked and moves count; only the animation is skipped.
        setOnClickListener {
            // Toggles, plays the animation toward the new state and moves the count by one.
            checked = !checked
            if (type.isCheckable()) findViewById<LottieAnimationView>(R.id.lottieView).apply {
                // A negative speed plays the Lottie animation backwards, undoing the checked look.
                speed = if (checked) 1f else -1f
                playAnimation()
            }
            count = if (checked) count + 1 else count - 1
            listener(checked)
        }
    }

    /**
     * The order matters, because the styled type attribute selects an entry by ordinal.
     */
    enum class CountType {
        LIKE,
        FAVORITE,
        VIEW;

        fun isCheckable() = when (this) {
            LIKE -> true
            FAVORITE -> true
            VIEW -> false
        }
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }
}
