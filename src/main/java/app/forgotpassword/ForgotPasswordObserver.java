/*
 * Updates the forgot password dialog's views from one of four LiveData values, chosen by the mode
 * given to the constructor. The state drives the send button and progress bar, and the error value
 * reveals the error text. The validity flag sets or clears the username field error. The close
 * event notifies the dialog's listener and dismisses the dialog.
 */
package app.forgotpassword;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvelor.mycoachescrime.R;

import kotlin.NoWhenBranchMatchedException;

import app.image.ViewUtilsKt;

/**
 * Observer for the forgot password dialog; {@code mode} selects the observed value:
 * 0 = state, 1 = error, 2 = username validity, otherwise = close event.
 */
public final class ForgotPasswordObserver implements Observer<Object> {

    public final int mode;

    public final ForgotPasswordDialog dialog;

    /**
     * Mode is not checked, so any value other than 0, 1 or 2 acts as the close event handler.
     */
    public ForgotPasswordObserver(ForgotPasswordDialog forgotPasswordDialog, int mode) {
        this.mode = mode;
        this.dialog = forgotPasswordDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ForgotPasswordDialog forgotPasswordDialog = this.dialog;
                ForgotPasswordViewModel.ViewState state = (ForgotPasswordViewModel.ViewState) obj;
                // Null states are ignored. Idle and Loading are the only subtypes handled, and any
                // other throws NoWhenBranchMatchedException.
                if (state != null) {
                    if (state instanceof ForgotPasswordViewModel.ViewState.Idle) {
                        ((Button) forgotPasswordDialog._$_findCachedViewById(R.id.buttonForgotPasswordSend)).setText(forgotPasswordDialog.getString(R.string.send));
                        ((Button) forgotPasswordDialog._$_findCachedViewById(R.id.buttonForgotPasswordSend)).setClickable(true);
                        ProgressBar progressBar = (ProgressBar) forgotPasswordDialog._$_findCachedViewById(R.id.pbForgotPassword);
                        ViewUtilsKt.hideView(progressBar);
                        return;
                    } else if (state instanceof ForgotPasswordViewModel.ViewState.Loading) {
                        ((Button) forgotPasswordDialog._$_findCachedViewById(R.id.buttonForgotPasswordSend)).setText("");
                        ((Button) forgotPasswordDialog._$_findCachedViewById(R.id.buttonForgotPasswordSend)).setClickable(false);
                        // While loading, the button text is blanked and clicks are turned off, so
                        // a send cannot be started again until Idle restores both.
                        ProgressBar progressBar = (ProgressBar) forgotPasswordDialog._$_findCachedViewById(R.id.pbForgotPassword);
                        ViewUtilsKt.showView(progressBar);
                        return;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return;
            case 1:
                ForgotPasswordDialog errorDialog = this.dialog;
                // The error payload itself is not read; the view is only shown, and nothing in
                // this class hides it again.
                TextView textView = (TextView) errorDialog._$_findCachedViewById(R.id.tvForgotPasswordError);
                ViewUtilsKt.showView(textView);
                return;
            case 2:
                ForgotPasswordDialog validationDialog = this.dialog;
                Boolean bool = (Boolean) obj;
                // A null flag is ignored. False sets an error message built with the username
                // label, and true passes null, which clears any earlier error.
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    ((TextInputLayout) validationDialog._$_findCachedViewById(R.id.tilForgotPasswordUsername)).setError(!booleanValue ? validationDialog.getString(R.string.forgot_password_edit_invalid, validationDialog.getString(R.string.username)) : null);
                    return;
                }
                return;
            default:
                ForgotPasswordDialog closingDialog = this.dialog;
                ForgotPasswordDialog.Listener listener = closingDialog.listener;
                // The listener is optional, but the dialog is dismissed either way, after the
                // listener has been told.
                if (listener != null) {
                    listener.onPasswordReset();
                }
                closingDialog.dismiss();
                return;
        }
    }
}
