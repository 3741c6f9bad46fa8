/*
 * Groups a form's input widgets, chips, spinner and text labels into one immutable value. Callers
 * can then pass the whole set around instead of many separate views. Every field is final and is
 * set exactly once by the constructor.
 */
package eventform;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvelor.sdk.corev2.customviews.FloatingTextView;
import com.ixvelor.sdk.corev2.customviews.SpinnerHint;

final public class EventFormViews {
    public final TextInputEditText titleInput;
    public final ChipGroup chipGroup;
    public final SpinnerHint spinner;
    public final TextInputLayout inputLayout;
    /**
     * The start, end, date, time, hint, summary and error labels are FloatingTextView, while the
     * counter is a plain TextView.
     */
    public final FloatingTextView startLabel, endLabel;
    public final FloatingTextView dateLabel, timeLabel;
    public final FloatingTextView hintLabel;
    public final FloatingTextView summaryLabel;
    public final FloatingTextView errorLabel;
    public final TextView counterText;

    /**
     * Stores each argument exactly as given, with no null checks, so a null view passed in stays
     * null in its field.
     */
    public EventFormViews(
            LinearLayout inputsLayout, ChipGroup chipGroup,
            TextInputEditText titleInput, SpinnerHint spinner, TextInputLayout inputLayout,
            FloatingTextView startLabel, FloatingTextView endLabel,
            FloatingTextView dateLabel, FloatingTextView timeLabel,
            FloatingTextView hintLabel, FloatingTextView summaryLabel,
            FloatingTextView errorLabel, TextView counterText
    ) {
        this.chipGroup = chipGroup;
        this.titleInput = titleInput;
        this.spinner = spinner;
        this.inputLayout = inputLayout;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.dateLabel = dateLabel;
        this.timeLabel = timeLabel;
        this.hintLabel = hintLabel;
        this.summaryLabel = summaryLabel;
        this.errorLabel = errorLabel;
        this.counterText = counterText;
    }
}
