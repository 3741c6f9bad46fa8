package app.calendar.sheet;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final th.a_2 callback;

    public PopupDismissListener(th.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss() {
        th.a_2 callback = this.callback;
        // This runs on every dismissal, and a null callback throws here.
        callback.b();
    }
}
