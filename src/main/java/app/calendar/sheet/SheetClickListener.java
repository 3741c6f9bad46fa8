/*
 * Click handler for the ChooseImageSourceDialog sheet. Type 0 calls b() on the dialog's
 * onPrimaryClick field, and any other type calls b() on onSecondaryClick. The field is read from
 * the dialog at click time, so a value assigned after this listener is built still takes effect.
 * If the field is null, the click does nothing.
 */
package app.calendar.sheet;

import android.view.View;

public final class SheetClickListener implements View.OnClickListener {
    public final int type;
    public final ChooseImageSourceDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ChooseImageSourceDialog dialog = this.dialog;
                th.a_2<jh.j_2> listener = dialog.onPrimaryClick;
                if (listener != null) {
                    listener.b();
                }
                return;
            }
            default: {
                ChooseImageSourceDialog dialog = this.dialog;
                th.a_2<jh.j_2> listener = dialog.onSecondaryClick;
                if (listener != null) {
                    listener.b();
                }
                return;
            }
        }
    }

    public SheetClickListener(ChooseImageSourceDialog chooseImageSourceDialog, int i) {
        this.type = i;
        this.dialog = chooseImageSourceDialog;
    }
}
