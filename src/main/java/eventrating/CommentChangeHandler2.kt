/*
 * Shows the live length of a comment row's text in its tvCharCount label and passes each non-null
 * text to the adapter's onCommentChanged callback.
 */
package eventrating

import android.widget.TextView
import com.ixvelor.mycoachescrime.R
import eventrating.QuestionAdapter.QuestionViewHolder

class CommentChangeHandler2(
    private val holder: QuestionViewHolder,
    private val adapter: QuestionAdapter
) : (String?) -> Unit {

    override fun invoke(text: String?) {
        if (text != null) {
            holder.itemView.findViewById<TextView>(R.id.tvCharCount).text = text.length.toString()
            adapter.onCommentChanged(text)
        }
    }

}
