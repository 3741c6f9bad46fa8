/*
 * Adapts a Kotlin no-argument function to PopupWindow's dismiss callback and calls it on each
 * dismissal; a null function would fail at that point.
 */
package app.calendar.sheet;

import android.widget.PopupWindow;

import kotlin.jvm.functions.Function0;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final Function0 callback;

    public PopupDismissListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss() {
        Function0 callback = this.callback;
        callback.invoke();
    }
}
