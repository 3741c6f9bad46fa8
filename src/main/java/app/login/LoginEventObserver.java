/*
 * Reacts to observed values on behalf of a BaseViewModelActivity, with one observer instance per
 * kind of event. Action 0 reads a LoginState and switches the activity between setting up its
 * listeners and loading data. The other actions ignore the value and give fixed feedback: a
 * general or invalid-credentials snackbar on the login view, an error dialog about missing teams
 * or refused access, an onboarding error dialog, or a start of MainActivity.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.mycoachpratiquant.MainActivity;

import kotlin.NoWhenBranchMatchedException;

import app.login2.DateUtilsKt;

public final class LoginEventObserver implements Observer {
    // Selects which login event this observer reacts to
    public final int action;
    public final BaseViewModelActivity activity;

    public LoginEventObserver(BaseViewModelActivity baseViewModelActivity, int i) {
        this.action = i;
        this.activity = baseViewModelActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                BaseViewModelActivity activity = this.activity;
                AbstractLoginViewModel.LoginState loginState = (AbstractLoginViewModel.LoginState) obj;
                // A null state is ignored. Idle calls setupListeners, Loading calls loadData, and
                // any other LoginState subclass throws NoWhenBranchMatchedException.
                if (loginState != null) {
                    if (loginState instanceof AbstractLoginViewModel.LoginState.Idle) {
                        activity.setupListeners();
                    } else if (loginState instanceof AbstractLoginViewModel.LoginState.Loading) {
                        activity.loadData();
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return;
            }
            // From here on the emitted value is never read, so each arrival of a value just
            // triggers the fixed reaction.
            case 1: {
                BaseViewModelActivity activity = this.activity;
                Snackbar.make(activity.findView(R.id.loginView), R.string.error_general, -1).show();
                return;
            }
            case 2: {
                Activity activity = this.activity;
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(268468224);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                BaseViewModelActivity activity = this.activity;
                String string = activity.getString(R.string.login_error_no_teams_body);
                activity.showLoginErrorDialog(string);
                return;
            }
            case 4: {
                BaseViewModelActivity activity = this.activity;
                // The access-denied message is formatted with the app name as its argument.
                String string = activity.getString(R.string.login_error_access_not_allowed_body, activity.getString(R.string.app_name));
                activity.showLoginErrorDialog(string);
                return;
            }
            case 5: {
                BaseViewModelActivity activity = this.activity;
                // OK hands the click to a DialogActionListener with action 1, which opens the
                // onboarding page. Cancel has no listener, so it only closes the dialog.
                DateUtilsKt.createDialogBuilder(activity).setTitle(R.string.onboarding_error_title).setMessage(R.string.onboarding_error_message).setPositiveButton(R.string.ok, new DialogActionListener(activity, 1)).setNegativeButton(R.string.cancel, null).show();
                return;
            }
            default: {
                BaseViewModelActivity activity = this.activity;
                Snackbar.make(activity.findView(R.id.loginView), R.string.login_error_invalid_username_and_password, -1).show();
                return;
            }
        }
    }
}
