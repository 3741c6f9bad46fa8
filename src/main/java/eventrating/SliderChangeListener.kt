/*
 * Keeps a slider row's smiley under the thumb and turns a released thumb into an answer. Every
 * progress change, including each frame of the snap animation, redraws the smiley through the
 * adapter. On release, the nearest evenly spaced position gives the answer index.
 */
package eventrating

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import com.ixvelor.mycoachescrime.R
import app.quiz.Question
import eventrating.QuestionAdapter.QuestionViewHolder

class SliderChangeListener(
    private val adapter: QuestionAdapter,
    private val availablePositions: List<Int>,
    private val question: Question,
    private val holder: QuestionViewHolder
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekBar?.apply {
            val smileyView = holder.itemView.findViewById<ImageView>(R.id.ivSmiley)
            adapter.updateSmiley(this, smileyView, availablePositions)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // No action needed on start
    }

    /**
     * Smoothly snaps the thumb to the nearest available position
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.apply slider@{
            val currentProgress = progress
            val closestPosition = adapter.findClosestPosition(availablePositions, currentProgress)
            val selectedAnswer = question.answers[closestPosition]

            // The answer is reported before the 300 ms snap animation starts, so the callback gets
            // the final choice while the thumb is still moving.
            adapter.onAnswerSelected(question, selectedAnswer.id)

            ValueAnimator.ofInt(progress, availablePositions[closestPosition]).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addUpdateListener { this@slider.progress = it.animatedValue as Int }
                start()
            }
        }
    }
}
