/*
 * Routes taps on a LoginActivity's controls to one handler, chosen by the action number given at
 * construction: going back, showing the forgot-password dialog, composing a support e-mail, or
 * starting a login. The login path reads the username and password from the LoginView and rejects
 * blank input with a snackbar. Otherwise it launches a coroutine in the view model's scope that
 * runs either the multi-profile login or the plain login.
 */
package app.login;

import android.view.View;

import app.forgotpassword.ForgotPasswordDialog;
import app.ui.util.CoroutineScopeExtKt;

import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.mycoachpratiquant.login.LoginActivity;
import com.ixvelor.sdk.corev2.customviews.LoginView;

import androidx.lifecycle.ViewModelKt;
import kotlin.text.StringsKt;
import app.ui.util.IntentUtilsKt;

public final class LoginClickListener implements View.OnClickListener {
    // 0: back, 1: forgot password, 2: log in, otherwise: contact support
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.action = i;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                LoginActivity activity = this.activity;
                // Going through the dispatcher instead of finishing directly lets any enabled back
                // callbacks registered on the activity run first.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                LoginActivity activity = this.activity;
                new ForgotPasswordDialog().show(activity.getSupportFragmentManager(), null);
                return;
            }
            case 2: {
                LoginActivity activity = this.activity;
                // isBlank is also true for empty or whitespace-only text, so a password of three
                // spaces stops here and no coroutine is launched.
                if (StringsKt.isBlank(((LoginView) activity.findView(R.id.loginView)).getUsername()) || StringsKt.isBlank(((LoginView) activity.findView(R.id.loginView)).getPassword())) {
                    Snackbar.make(activity.findView(R.id.loginView), R.string.login_error_invalid_username_and_password, -1).show();
                    return;
                }
                String username = ((LoginView) activity.findView(R.id.loginView)).getUsername();
                String password = ((LoginView) activity.findView(R.id.loginView)).getPassword();
                // isActive picks the flow: true runs loginMultiProfileClicked and false runs
                // loginClicked, and each passes its own exception handler object to launchSafe.
                if (activity.isActive) {
                    LoginViewModel viewModel = activity.getViewModel();
                    CoroutineScopeExtKt.launchSafe(ViewModelKt.getViewModelScope(viewModel), new HandleLoginExceptionsAltRef(viewModel), (scope, continuation) -> LoginMultiProfileCoroutineKt.loginMultiProfileClicked(viewModel, username, password, continuation));
                    return;
                }
                LoginViewModel viewModel2 = activity.getViewModel();
                CoroutineScopeExtKt.launchSafe(ViewModelKt.getViewModelScope(viewModel2), new HandleLoginExceptionsRef(viewModel2), (scope, continuation) -> LoginClickedCoroutineKt.loginClicked(viewModel2, username, password, continuation));
                return;
            }
            default: {
                LoginActivity activity = this.activity;
                IntentUtilsKt.sendEmail(activity, new String[]{activity.getString(R.string.contact_support_mail)}, activity.getString(R.string.contact_support_subject), null, new LoginActivityMailSnackbar(activity));
                return;
            }
        }
    }
}
