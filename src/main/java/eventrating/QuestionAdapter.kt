/*
 * Shows questionnaire questions in a RecyclerView, either as a slider row or a comment row, each
 * inflated into a shared base layout. A slider row gets a gradient track built from the answer
 * colours, evenly spaced snap positions, a SliderChangeListener that picks the answer, and a
 * smiley that follows the thumb. A comment row gets a field capped at 500 characters, whose edits
 * go through CommentChangeHandler2. Answers leave the adapter only through the two constructor
 * callbacks, and the adapter never writes to items. Question and answer text is looked up by the
 * default locale's language-country tag.
 */
package eventrating

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.RecyclerView
import app.api.model.QuestionType
import app.quiz.Answer
import app.quiz.Question
import app.ui.util.bindTextChange
import androidx.core.content.ContextCompat
import com.ixvelor.mycoachescrime.R
import java.util.Locale

/**
 * Reassigning items does not refresh any row by itself; RecyclerView redraws only after one of its
 * notify methods is called.
 */
class QuestionAdapter(
    var items: List<QuestionItem>,
    val onAnswerSelected: (Question, String) -> Unit,
    val onCommentChanged: (String) -> Unit
) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    /**
     * The row type comes from question.type, not from the subclass, so a SLIDER question must
     * arrive as DiscreteItem and a COMMENT question as StringItem, or the casts in the bind
     * methods throw ClassCastException.
     */
    sealed class QuestionItem {
        abstract val question: Question

        data class DiscreteItem(override val question: Question, val chosenAnswerId: String?) : QuestionItem()
        data class StringItem(override val question: Question, val string: String?) : QuestionItem()
    }

    /**
     * The holder caches no child views, so each bind looks its views up again with findViewById.
     */
    class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * Only SLIDER and COMMENT questions map to a row type; a question of any other type throws
     * here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].question.type) {
            QuestionType.SLIDER -> 0
            QuestionType.COMMENT -> 1
            else -> throw IllegalStateException("Unknown item view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        // The row layout is inflated into the base layout's baseLayout frame with attachToRoot
        // true, and inflate then returns that frame, so the frame becomes the holder's itemView.
        val baseView = LayoutInflater.from(parent.context).inflate(R.layout.item_question_base, parent, false)
        return QuestionViewHolder(when (viewType) {
            0 -> {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_question_slider,
                    baseView.findViewById<FrameLayout>(R.id.baseLayout),
                    true
                )
            }
            1 -> {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_question_comment,
                    baseView.findViewById<FrameLayout>(R.id.baseLayout),
                    true
                )
            }
            else -> throw IllegalStateException("Unknown item view type")
        })
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> onBindViewHolder0(holder, items[position])
            1 -> onBindViewHolder1(holder, items[position] as QuestionItem.StringItem)
            else -> throw IllegalStateException("Unknown item view type")
        }
    }

    /**
     * The cast to DiscreteItem relies on row type 0 only ever being created for SLIDER questions.
     */
    private fun onBindViewHolder0(holder: QuestionViewHolder, item: QuestionItem) {
        val item = item as QuestionItem.DiscreteItem
        val question = item.question
        holder.itemView.findViewById<TextView>(R.id.tvQuestion).text = getQuestionText(item.question)
        val slider = holder.itemView.findViewById<AppCompatSeekBar>(R.id.slider)

        val answers = question.answers

        // Convert to IntArray for your gradient
        val backgroundColors = question.answers
                .mapNotNull(Answer::color)
                .let {
                    // A gradient needs at least two colours, so with no colours the track gets two
                    // grey stops, and a single colour is doubled into a flat fill; answers without
                    // a colour are skipped.
                    when {
                        it.isEmpty() -> intArrayOf(Color.parseColor("#E0E0E0"), Color.parseColor("#E0E0E0"))
                        it.size == 1 -> intArrayOf(it[0], it[0])
                        else -> it.toIntArray()
                    }
                }

        // Create a gradient drawable from left to right
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            backgroundColors
        )

        // Add rounded corners
        gradientDrawable.cornerRadius = 20f

        // Apply this drawable as the progress drawable
        slider.setProgressDrawable(gradientDrawable)

        val sliderMax = holder.itemView.findViewById<AppCompatSeekBar>(R.id.slider).max
        val availablePositions = answers.run {
            // Answers are spread evenly over the slider range by integer division: with max 100
            // and three answers the gap is 50 and the positions are 0, 50 and 100, while four
            // answers give a gap of 33 and positions 0, 33, 66 and 99.
            val answerGap = sliderMax / (size - 1)
            List(size) { it * answerGap }
        }

        // Handle slider changes
        holder.itemView.findViewById<AppCompatSeekBar>(R.id.slider).setOnSeekBarChangeListener(SliderChangeListener(this, availablePositions, question, holder))

        // Initialize smiley position
        holder.itemView.post(SmileyUpdater(item, question, holder, availablePositions, this))

        val firstTextView = holder.itemView.findViewById<TextView>(R.id.tvAnswerFirst)
        val middleTextView = holder.itemView.findViewById<TextView>(R.id.tvAnswerMiddle)
        val lastTextView = holder.itemView.findViewById<TextView>(R.id.tvAnswerLast)

        val answers1 = question.answers
        // With exactly three answers every label is shown. Otherwise only the first and last
        // answers are labelled and the middle label is hidden; for example, five answers show
        // answers 0 and 4.
        if (answers1.size == 3) {
            firstTextView.text = getAnswerText(answers1[0])
            middleTextView.visibility = View.VISIBLE
            middleTextView.text = getAnswerText(answers1[1])
            lastTextView.text = getAnswerText(answers1[2])
        } else {
            firstTextView.text = getAnswerText(answers1[0])
            middleTextView.visibility = View.GONE
            lastTextView.text = getAnswerText(answers1[answers1.size - 1])
        }
    }

    fun getAnswerText(answer: Answer): String {
        // A missing translation for the current tag falls back to the answer's own longText.
        return answer.translations[getLocaleTag()]?.longText ?: answer.longText
    }

    /**
     * The tag joins language and country with a hyphen, such as "de-DE"; when the country is empty
     * the tag becomes "en-", and only a translation key spelled that way matches.
     */
    fun getLocaleTag() = Locale.getDefault().run { "$language-$country" }

    fun getQuestionText(question: Question): String {
        return question.translations[getLocaleTag()]?.longText ?: question.longText
    }

    /**
     * The cast to StringItem in onBindViewHolder relies on row type 1 only ever being created for
     * COMMENT questions.
     */
    private fun onBindViewHolder1(holder: QuestionViewHolder, item: QuestionItem.StringItem) {
        holder.itemView.findViewById<TextView>(R.id.tvQuestion).text = getQuestionText(item.question)

        val editText = holder.itemView.findViewById<EditText>(R.id.etComment)
        // TextView runs its input filters on setText as well, so a stored comment longer than 500
        // characters is cut to 500 when it is shown.
        editText.filters = arrayOf(InputFilter.LengthFilter(500))

        val text = item.string  // can be null
        // This number is used only for the label; the length filter above has its own literal 500,
        // so the two must be changed together.
        val maxLength = 500  // Maximum allowed characters

        // Set the text
        editText.setText(text ?: "")

        // Update the character count and notify on text change
        holder.itemView.findViewById<EditText>(R.id.etComment).bindTextChange(CommentChangeHandler2(holder, this))

        // Show the maximum and the current character count
        holder.itemView.findViewById<TextView>(R.id.tvCharMax).text = maxLength.toString()
        // The count is read from the field after setText, so it already matches the stored comment
        // before any edit.
        holder.itemView.findViewById<TextView>(R.id.tvCharCount).text =
            holder.itemView.findViewById<EditText>(R.id.etComment).text.toString().length.toString()

        // Allow scrolling inside the field
        holder.itemView.findViewById<EditText>(R.id.etComment).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // On touch down the parent stops intercepting, so the field can scroll its own
                // text instead of the list taking the gesture.
                v.parent?.requestDisallowInterceptTouchEvent(true)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // Releasing the block on up or cancel gives scrolling back to the list.
                v.parent?.requestDisallowInterceptTouchEvent(false)
            }
            // The field's own touch handling still runs, and its result becomes the listener's
            // return value.
            v.onTouchEvent(event)
        }
    }

    /**
     * Returns an index into availablePositions, not a progress value; with positions 0, 50 and
     * 100, a progress of 70 gives distances 70, 20 and 30, so the index is 1. On a tie the earlier
     * index wins, and an empty list yields 0.
     */
    fun findClosestPosition(availablePositions: List<Int>, progress: Int): Int {
        // Find the position with the minimum distance to the current progress
        return availablePositions.indices.minByOrNull { kotlin.math.abs(availablePositions[it] - progress) } ?: 0
    }

    fun updateSmiley(seekBar: SeekBar, smileyView: ImageView, availablePositions: List<Int>) {
        // Move the smiley with the thumb
        smileyView.x = seekBar.thumb.bounds.left.toFloat()

        // Change smiley based on position
        when (findClosestPosition(availablePositions, seekBar.progress)) {
            // Index 0 shows the bad smiley and the last index the good one, so with two answers
            // the neutral smiley never appears.
            0 -> smileyView.setImageDrawable(ContextCompat.getDrawable(seekBar.context, R.drawable.ic_smiley_bad))
            availablePositions.size - 1 -> smileyView.setImageDrawable(
                ContextCompat.getDrawable(seekBar.context, R.drawable.ic_smiley_good)
            )
            else -> smileyView.setImageDrawable(ContextCompat.getDrawable(seekBar.context, R.drawable.ic_smiley_neutral))
        }
    }
}
