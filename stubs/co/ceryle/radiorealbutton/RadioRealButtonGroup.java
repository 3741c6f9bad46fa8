// Stand-in for RadioRealButton (co.ceryle.radiorealbutton), not served by Maven Central: a row of
// RadioRealButtons of which one is chosen; a tap chooses a button and tells the listener the new and
// the old position. Written from the app's callers.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RadioRealButtonGroup extends LinearLayout {

    private int position = -1;
    private OnPositionChangedListener onPositionChangedListener;

    public RadioRealButtonGroup(Context context) {
        this(context, null);
    }

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RadioRealButton) {
            final RadioRealButton button = (RadioRealButton) child;
            button.setOnClickListener(v -> select(indexOfChild(button), true));
            if (position < 0) position = 0;
            button.showChecked(indexOfChild(button) == position);
        }
    }

    public int getPosition() {
        return position;
    }

    /** Chooses a button without telling the listener. */
    public void setPosition(int position) {
        select(position, false);
    }

    private void select(int newPosition, boolean notify) {
        if (newPosition < 0 || newPosition >= getChildCount()) return;
        int last = position;
        position = newPosition;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RadioRealButton) ((RadioRealButton) getChildAt(i)).showChecked(i == newPosition);
        }
        if (notify && last != newPosition && onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged((RadioRealButton) getChildAt(newPosition), newPosition, last);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition);
    }
}
