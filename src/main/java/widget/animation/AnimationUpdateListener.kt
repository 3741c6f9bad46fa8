package widget.animation

import android.animation.ValueAnimator
import android.widget.SeekBar
import com.google.android.exoplayer2.ui.b_2

/**
 * An animator update listener that updates either an ExoPlayer UI view or a [SeekBar]
 */
class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {

    // 0: ExoPlayer view
    // 1: Seekbar
    private val kind: Int
    /**
     * Typed as Any so one class serves both targets; kind decides which cast onAnimationUpdate
     * applies.
     */
    private val target: Any

    // WITH CONSTRUCTORS WE CREATE THE TWO TYPES OF LISTENERS
    constructor(target: b_2) {
        kind = 0
        this.target = target
    }

    constructor(target: SeekBar) {
        kind = 1
        this.target = target
    }

    // THEN, ON THE UPDATE ANIMATION WE MAKE A CALL TO UPDATE UI COMPONENTS
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values for kind 0 and Int values for kind 1, or the cast
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val view = target as b_2
                view.V = (animation.animatedValue as Float)
                view.invalidate(view.r)
            }
            else -> {
                val newSeekBar = target as SeekBar
                newSeekBar.progress = (animation.animatedValue as Int)
            }
        }
    }
}
