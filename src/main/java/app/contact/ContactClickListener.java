package app.contact;

import android.content.DialogInterface;
import android.view.View;

import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.messenger.profile.ContactProfileActivity;

import app.ui.util.CoroutineScopeExtKt;
import app.ui.util.IntentUtilsKt;
import app.calendar.Contact;
import k8.AlertDialogBuilder;
import profile.settings.BlockUserConfirmListener;
import b7.FlowBuilder;
import uh.Intrinsics;

/**
 * Click handler for the contact profile screen. The action code is fixed at construction, so each
 * button needs its own instance.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final int action;
    public final ContactProfileActivity activity;

    public ContactClickListener(ContactProfileActivity contactProfileActivity, int i) {
        this.action = i;
        this.activity = contactProfileActivity;
    }

    // 0: dial the contact, 1: open a conversation, otherwise: block or unblock the contact
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ContactProfileActivity contactProfileActivity = this.activity;
                int i = ContactProfileActivity.ZERO;
                Intrinsics.e(contactProfileActivity, "this$0");
                String str = contactProfileActivity.contact.mobilePhone;
                // Without a mobile number the tap does nothing; no dialer is opened.
                if (str != null) {
                    IntentUtilsKt.dialPhone(contactProfileActivity, str, ProfileUnitAction.INSTANCE);
                    return;
                }
                return;
            case 1:
                ContactProfileActivity contactProfileActivity2 = this.activity;
                int i2 = ContactProfileActivity.ZERO;
                Intrinsics.e(contactProfileActivity2, "this$0");
                contactProfileActivity2.getViewModel().openConversation(contactProfileActivity2.contact);
                return;
            default:
                ContactProfileActivity contactProfileActivity3 = this.activity;
                int i3 = ContactProfileActivity.ZERO;
                Intrinsics.e(contactProfileActivity3, "this$0");
                // Only an explicit FALSE asks for confirmation before blocking. Any other value of
                // isBlocked, including no value yet, goes straight to unblocking.
                if (Intrinsics.a(contactProfileActivity3.getViewModel().isBlocked.d(), Boolean.FALSE)) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(contactProfileActivity3, R.style.Messenger_Contact_BlockUserDialog);
                    alertDialogBuilder.e(R.string.warning);
                    Contact contact = contactProfileActivity3.contact;
                    alertDialogBuilder.a.f = contactProfileActivity3.getString(R.string.messenger_contact_block_user_dialog_body, contact.firstName, contact.firstName);
                    alertDialogBuilder.d(R.string.messenger_contact_block_user, new BlockUserConfirmListener(contactProfileActivity3)).c(R.string.cancel, (DialogInterface.OnClickListener) null).a();
                    return;
                }
                // Unblocking runs without a dialog, as a coroutine that sets the blocked state to
                // false.
                CoroutineScopeExtKt.launchSafe(FlowBuilder.h(contactProfileActivity3.getViewModel()), new ActiveExceptionHandler(contactProfileActivity3.getViewModel()), new SetBlockedCoroutine(contactProfileActivity3.getViewModel(), false, null));
                return;
        }
    }
}
