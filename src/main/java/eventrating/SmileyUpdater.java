/*
 * Syncs a discrete question's slider and smiley image in a RecyclerView row with the item's chosen
 * answer. It finds the chosen answer's position among the question's answers and uses that
 * position as an index into fixedSteps to get the slider progress. fixedSteps therefore needs an
 * entry for every answer position that can match. On a match, the smiley is left to the outer
 * QuestionAdapter's updateSmiley; otherwise the slider goes to the first step and the smiley is
 * set here.
 */
package eventrating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvelor.mycoachescrime.R;

import app.quiz.Answer;
import app.quiz.Question;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Moves the slider and the smiley to the step of the chosen answer,
 * or resets them to the first step when there is no matching answer.
 */
public final class SmileyUpdater implements Runnable {
    /**
     * All five values are captured by the constructor and only read in run; the holder's itemView
     * supplies the slider and ivSmiley views.
     */
    public final QuestionAdapter.QuestionItem.DiscreteItem item;
    public final Question question;
    public final QuestionAdapter.QuestionViewHolder holder;
    public final List fixedSteps;
    public final QuestionAdapter outer;

    @Override
    public void run() {
        QuestionAdapter.QuestionItem.DiscreteItem it = this.item;
        Question question = this.question;
        RecyclerView.ViewHolder holder = this.holder;
        List fixedSteps = this.fixedSteps;
        QuestionAdapter outer = this.outer;
        // Each captured value is checked for null first, so run throws before touching any view if
        // one is missing.
        Intrinsics.checkNotNullParameter(it, "$item");
        Intrinsics.checkNotNullParameter(question, "$question");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(fixedSteps, "$fixedSteps");
        Intrinsics.checkNotNullParameter(outer, "this$0");
        // An empty fixedSteps makes run throw on either path, since both read from it.
        if (it.getChosenAnswerId() != null) {
            // Linear search for the first answer whose id equals the chosen id, using null-safe
            // equality. For example, with answer ids a, b, c and chosen id b, idx is 1 on the
            // match, so the slider takes fixedSteps.get(1). If the iterator runs out without a
            // match, the index is -1.
            Iterator<Answer> answers = question.getAnswers().iterator();
            int idx = 0;

            int index;
            while(true) {
                if (answers.hasNext()) {
                    Answer answer = answers.next();
                    if (Intrinsics.areEqual(answer.getId(), it.getChosenAnswerId())) {
                        index = idx;
                        break;
                    }

                    ++idx;
                    continue;
                }

                index = -1;
                break;
            }

            if (index != -1) {
                ((AppCompatSeekBar)holder.itemView.findViewById(R.id.slider)).setProgress(((Number)fixedSteps.get(index)).intValue());
                AppCompatSeekBar slider = (AppCompatSeekBar)holder.itemView.findViewById(R.id.slider);
                Intrinsics.checkNotNullExpressionValue(slider, "holder.itemView.slider");
                ImageView ivSmiley = (ImageView)holder.itemView.findViewById(R.id.ivSmiley);
                Intrinsics.checkNotNullExpressionValue(ivSmiley, "holder.itemView.ivSmiley");
                // Only the matched case delegates to updateSmiley, passing the steps along; the
                // reset path below places and sets the smiley itself.
                outer.updateSmiley(slider, ivSmiley, fixedSteps);
                return;
            }
        }

        // No chosen answer, or no answer matching it: reset to the first step
        ((AppCompatSeekBar)holder.itemView.findViewById(R.id.slider)).setProgress(((Number)fixedSteps.get(0)).intValue());
        SeekBar slider = (AppCompatSeekBar)holder.itemView.findViewById(R.id.slider);
        Intrinsics.checkNotNullExpressionValue(slider, "holder.itemView.slider");
        ImageView ivSmiley = (ImageView)holder.itemView.findViewById(R.id.ivSmiley);
        Intrinsics.checkNotNullExpressionValue(ivSmiley, "holder.itemView.ivSmiley");
        Context ctx = slider.getContext();

        // The smiley is aligned with the left edge of the thumb's current bounds and shows the
        // ic_smiley_none drawable.
        float x = (float)slider.getThumb().getBounds().left;
        ivSmiley.setX(x);
        Drawable smiley = ContextCompat.getDrawable(ctx, R.drawable.ic_smiley_none);
        ivSmiley.setImageDrawable(smiley);
    }

    public SmileyUpdater(QuestionAdapter.QuestionItem.DiscreteItem item, Question question, QuestionAdapter.QuestionViewHolder holder, List fixedSteps, QuestionAdapter outer) {
        this.item = item;
        this.question = question;
        this.holder = holder;
        this.fixedSteps = fixedSteps;
        this.outer = outer;
    }
}
