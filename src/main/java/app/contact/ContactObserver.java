/*
 * Reacts to observed values for a contact profile screen, with the integer given at construction
 * deciding how each value is handled. A conversation request opens ChatActivity, and any value on
 * the error path shows a short general error snackbar. A Boolean block state reveals the block
 * button and sets its label. A Boolean loading flag shows or dismisses an indefinite snackbar. The
 * loading branch keeps the shown snackbar in the activity's snackbar field so that a later false
 * can dismiss it.
 */
package app.contact;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.messenger.chat.ChatActivity;
import com.ixvelor.sdk.messenger.profile.ContactProfileActivity;

import app.conversation.ConversationRequest;
import kotlin.jvm.internal.Intrinsics;

public final class ContactObserver implements Observer {
    /**
     * Chooses the branch in onChanged and so the type obj is cast to; any value other than 0, 1 or
     * 2 uses the loading branch.
     */
    public final int kind;
    public final ContactProfileActivity activity;

    public ContactObserver(ContactProfileActivity contactProfileActivity, int i) {
        this.kind = i;
        this.activity = contactProfileActivity;
    }

    // 0: open the chat, 1: show an error, 2: update the block button, otherwise: show or hide the loading snackbar
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ContactProfileActivity contactProfileActivity = this.activity;
                ConversationRequest conversationRequest = (ConversationRequest) obj;
                Intrinsics.checkNotNullParameter(contactProfileActivity, "this$0");
                // A null request is ignored, so no chat screen opens.
                if (conversationRequest != null) {
                    String str = conversationRequest.getName();
                    // A missing name becomes an empty title, so the argtitle extra always holds a
                    // string.
                    if (str == null) {
                        str = "";
                    }
                    Intent intent = new Intent(contactProfileActivity, ChatActivity.class);
                    // The chat screen receives the title under argtitle and the whole request
                    // under argconvtobecreated.
                    intent.putExtra("argtitle", str);
                    intent.putExtra("argconvtobecreated", conversationRequest);
                    contactProfileActivity.startActivity(intent);
                    return;
                }
                return;
            case 1:
                Activity baseActivity = this.activity;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                // The emitted value is not inspected; every emission shows the error briefly over
                // the root content view.
                Snackbar.make(baseActivity.findViewById(android.R.id.content), R.string.error_general, Snackbar.LENGTH_SHORT).show();
                return;
            case 2:
                ContactProfileActivity contactProfileActivity2 = this.activity;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(contactProfileActivity2, "this$0");
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    MaterialButton materialButton = (MaterialButton) contactProfileActivity2.findViewById(R.id.btnBlockUser);
                    Intrinsics.checkNotNullExpressionValue(materialButton, "btnBlockUser");
                    // The button stays hidden until the first non-null state arrives (0 is
                    // View.VISIBLE); true labels it unblock and false labels it block.
                    materialButton.setVisibility(0);
                    ((MaterialButton) contactProfileActivity2.findViewById(R.id.btnBlockUser)).setText(contactProfileActivity2.getString(booleanValue ? R.string.messenger_contact_unblock_user : R.string.messenger_contact_block_user));
                    return;
                }
                return;
            default:
                ContactProfileActivity contactProfileActivity3 = this.activity;
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(contactProfileActivity3, "this$0");
                if (bool2 != null) {
                    if (bool2.booleanValue()) {
                        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed,
                        // which is why it is stored for the false case.
                        Snackbar snackbar = Snackbar.make(contactProfileActivity3.findViewById(android.R.id.content), R.string.loading, Snackbar.LENGTH_INDEFINITE);
                        snackbar.show();
                        contactProfileActivity3.snackbar = snackbar;
                        return;
                    }
                    BaseTransientBottomBar baseTransientBottomBar = contactProfileActivity3.snackbar;
                    // If no loading snackbar was shown before, false does nothing.
                    if (baseTransientBottomBar != null) {
                        baseTransientBottomBar.dismiss();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
