/*
 * Updates the forgot-password fragment's views from observed values. One observer type serves
 * several streams: the integer kind given at construction selects the reaction. Kind 0 maps the
 * view state onto the send button and progress bar, kind 1 shows the error text, kind 2 sets or
 * clears the username field error, and any other kind notifies the fragment's listener and
 * dismisses it.
 */
package app.ui.support;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.image.ViewUtilsKt;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvelor.mycoachescrime.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordObserver implements Observer {
    public final ForgotPasswordFragment fragment;
    /**
     * Fixed per instance, so each observed stream needs its own observer built with the kind
     * matching its value type.
     */
    public final int kind;

    public ForgotPasswordObserver(ForgotPasswordFragment forgotPasswordFragment, int i) {
        this.kind = i;
        this.fragment = forgotPasswordFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // obj is cast according to kind. Registering an observer on a stream of a different type
        // would fail at the cast.
        switch (this.kind) {
            case 0:
                ForgotPasswordFragment this$0 = this.fragment;
                ForgotPasswordViewModel.ViewState viewState = (ForgotPasswordViewModel.ViewState) obj;
                int i = ForgotPasswordFragment.MARKER;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null state leaves the views as they are.
                if (viewState == null) {
                    return;
                }
                // Idle restores the send label and makes the button clickable again. Loading
                // blanks the label and blocks clicks while the progress bar shows, so a second
                // send cannot start mid-request.
                if (viewState instanceof ForgotPasswordViewModel.ViewState.Idle) {
                    ((Button) this$0._$_findCachedViewById(R.id.buttonForgotPasswordSend)).setText(this$0.getString(R.string.send));
                    ((Button) this$0._$_findCachedViewById(R.id.buttonForgotPasswordSend)).setClickable(true);
                    ProgressBar pbForgotPassword = (ProgressBar) this$0._$_findCachedViewById(R.id.pbForgotPassword);
                    Intrinsics.checkNotNullExpressionValue(pbForgotPassword, "pbForgotPassword");
                    ViewUtilsKt.hideView(pbForgotPassword);
                } else if (viewState instanceof ForgotPasswordViewModel.ViewState.Loading) {
                    ((Button) this$0._$_findCachedViewById(R.id.buttonForgotPasswordSend)).setText("");
                    ((Button) this$0._$_findCachedViewById(R.id.buttonForgotPasswordSend)).setClickable(false);
                    ProgressBar pbForgotPassword2 = (ProgressBar) this$0._$_findCachedViewById(R.id.pbForgotPassword);
                    Intrinsics.checkNotNullExpressionValue(pbForgotPassword2, "pbForgotPassword");
                    ViewUtilsKt.showView(pbForgotPassword2);
                } else {
                    // Any ViewState subtype other than Idle or Loading ends here with
                    // NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
                }
                return;
            // Ignores the emitted value; any emission reveals the error text, and nothing in this
            // class hides it again.
            case 1:
                ForgotPasswordFragment this$02 = this.fragment;
                int i2 = ForgotPasswordFragment.MARKER;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                TextView tvForgotPasswordError = (TextView) this$02._$_findCachedViewById(R.id.tvForgotPasswordError);
                Intrinsics.checkNotNullExpressionValue(tvForgotPasswordError, "tvForgotPasswordError");
                ViewUtilsKt.showView(tvForgotPasswordError);
                return;
            case 2:
                ForgotPasswordFragment this$03 = this.fragment;
                Boolean bool = (Boolean) obj;
                int i3 = ForgotPasswordFragment.MARKER;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // null leaves the field as it is. false shows the invalid-value message built with
                // the username label, and true clears the error.
                if (bool != null) {
                    if (!bool.booleanValue()) {
                        ((TextInputLayout) this$03._$_findCachedViewById(R.id.tilForgotPasswordUsername)).setError(this$03.getString(R.string.profile_infos_general_edit_invalid, this$03.getString(R.string.username)));
                        return;
                    }
                    ((TextInputLayout) this$03._$_findCachedViewById(R.id.tilForgotPasswordUsername)).setError(null);
                    return;
                }
                return;
            default:
                ForgotPasswordFragment this$04 = this.fragment;
                int i4 = ForgotPasswordFragment.MARKER;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // The listener is optional here, but the fragment is dismissed either way.
                ForgotPasswordFragment.Listener listener = this$04.listener;
                if (listener != null) {
                    listener.onClose();
                }
                this$04.dismiss();
                return;
        }
    }
}
