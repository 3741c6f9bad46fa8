/*
 * Routes clicks on a contact profile screen to one of three actions, chosen by the integer given
 * at construction. The actions are dialing the contact's mobile number, asking the activity's view
 * model to create a conversation, or changing the block state. Blocking first shows a confirmation
 * dialog whose positive button is handled by BlockUserConfirmListener. Unblocking calls
 * launchSetBlocked with false at once. One class serves several buttons, so each instance must be
 * built with the code that matches its button.
 */
package app.contact;

import android.content.DialogInterface;
import android.view.View;

import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.messenger.profile.ContactProfileActivity;

import app.ui.util.IntentUtilsKt;
import app.calendar.Contact;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import profile.settings.BlockUserConfirmListener;
import kotlin.jvm.internal.Intrinsics;

public final class ContactClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 or 1 falls through to the block or
     * unblock branch.
     */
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
                Intrinsics.checkNotNullParameter(contactProfileActivity, "this$0");
                String str = contactProfileActivity.contact.getMobilePhone();
                // A contact with no mobile number makes the click do nothing, and the callback
                // given to dialPhone does nothing either.
                if (str != null) {
                    IntentUtilsKt.dialPhone(contactProfileActivity, str, () -> kotlin.Unit.INSTANCE);
                    return;
                }
                return;
            case 1:
                ContactProfileActivity contactProfileActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(contactProfileActivity2, "this$0");
                contactProfileActivity2.getViewModel().createConversation(contactProfileActivity2.contact);
                return;
            default:
                ContactProfileActivity contactProfileActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(contactProfileActivity3, "this$0");
                // Only an explicit false shows the confirmation dialog; true, or a block state not
                // yet set (null), goes to the unblock call below.
                if (Intrinsics.areEqual(contactProfileActivity3.getViewModel().isBlocked().getValue(), Boolean.FALSE)) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(contactProfileActivity3, R.style.Messenger_Contact_BlockUserDialog);
                    alertDialogBuilder.setTitle(R.string.warning);
                    Contact contact = contactProfileActivity3.contact;
                    alertDialogBuilder.setMessage(contactProfileActivity3.getString(R.string.messenger_contact_block_user_dialog_body, contact.getFirstName(), contact.getFirstName()));
                    alertDialogBuilder.setPositiveButton(R.string.messenger_contact_block_user, new BlockUserConfirmListener(contactProfileActivity3)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).show();
                    return;
                }
                // Reached when the contact is already blocked or its state is unknown; it unblocks
                // without asking for confirmation.
                SetBlockedCoroutineKt.launchSetBlocked(contactProfileActivity3.getViewModel(), false);
                return;
        }
    }
}
