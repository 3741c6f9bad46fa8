// Stand-in for RadioRealButton (co.ceryle.radiorealbutton), not served by Maven Central: one choice of
// a RadioRealButtonGroup, a text that shows whether it is the chosen one. Written from the app's callers.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RadioRealButton extends AppCompatTextView {

    public RadioRealButton(Context context) {
        this(context, null);
    }

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        showChecked(false);
    }

    void showChecked(boolean checked) {
        setSelected(checked);
        setBackgroundColor(checked ? 0xFF1565C0 : Color.TRANSPARENT);
        setTextColor(checked ? Color.WHITE : 0xFF1565C0);
    }
}
