package eventrating;

import android.view.MotionEvent;
import android.view.View;

import com.ixvelor.mycoachescrime.R;

/**
 * Touch listener for the comment input.
 * While the focused input can still scroll vertically, its parent is asked not to intercept touch events.
 */
public final class CommentTouchListener implements View.OnTouchListener {
    /**
     * Shared instance; the listener keeps no state, so one object serves every view.
     */
    public static final CommentTouchListener instance = new CommentTouchListener();

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the focused comment input that can still scroll in either direction keeps the
        // gesture from its parent. Otherwise the parent may intercept and scroll instead.
        if (v.hasFocus() && v.getId() == R.id.etComment && (v.canScrollVertically(-1) || v.canScrollVertically(1)) ){
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // A scroll action hands interception back to the parent and is consumed here.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        // Returning false lets the view handle the touch itself.
        return false;
    }
}
