/*
 * Handles a button press in a dialog shown by a BaseViewModelActivity by either composing an
 * e-mail to the support address with a fixed subject or opening the onboarding page through a view
 * intent; LoginEventObserver attaches it with action 1 to the OK button of the onboarding error
 * dialog.
 */
package app.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ui.util.IntentUtilsKt;

import com.ixvelor.mycoachescrime.R;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    // 0: contact support by e-mail, otherwise: open the onboarding page
    public final int action;
    public final BaseViewModelActivity activity;

    public DialogActionListener(BaseViewModelActivity baseViewModelActivity, int i) {
        this.action = i;
        this.activity = baseViewModelActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The pressed button index is ignored and only the action fixed at construction decides,
        // so any non-zero value takes the onboarding branch.
        switch (this.action) {
            case 0: {
                BaseViewModelActivity activity = this.activity;
                IntentUtilsKt.sendEmail(activity, new String[]{activity.getString(R.string.contact_support_mail)}, activity.getString(R.string.contact_support_subject), null, new MailAppNotFoundSnackbar(activity));
                return;
            }
            default: {
                BaseViewModelActivity activity = this.activity;
                // The onboarding URL is the string resource formatted with the session helper's
                // serializedName as its argument.
                Uri onboardingUrl = Uri.parse(activity.getString(R.string.onboarding_url, activity.getSessionHelper().serializedName));
                activity.startActivity(new Intent("android.intent.action.VIEW", onboardingUrl));
                return;
            }
        }
    }
}
