/*
 * Runs one of three click actions on the chat screen, chosen by the kind given at construction: 0
 * opens the conversation informations screen, 1 closes the chat, and any other value starts an
 * e-mail to support. Each action reads its state from the ChatActivity held in chat: the view
 * model's contacts and conversation informations, or the activity's supportSubject.
 */
package app.messenger.chat;

import android.content.Intent;
import android.view.View;

import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.messenger.chat.ChatActivity;
import com.ixvelor.sdk.messenger.chat.informations.ChatInformationsActivity;

import app.conversation.ConversationInformations;
import app.ui.util.IntentUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener for the chat screen; {@code kind} selects the action to run.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatActivity chat;
    public ChatClickListener(ChatActivity chat,int kind) {
        this.kind = kind;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // 0: open the conversation informations, 1: close the chat, otherwise: e-mail the support

        switch (kind) {
            // Opens the informations screen only when the view model has at least one contact and
            // non-null conversation informations; otherwise the click does nothing.
            case 0: {
                ChatActivity activity = this.chat;
                String logTag = ChatActivity.logTag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final List contacts = activity.getViewModel().getContacts();
                if (!contacts.isEmpty()) {
                    ConversationInformations infos = activity.getViewModel().getConversationInformations();
                    if (infos != null) {
                        Intent intent = new Intent(activity, ChatInformationsActivity.class);
                        intent.putExtra("arginfos", infos);
                        // The contacts are copied into a new ArrayList because
                        // putParcelableArrayListExtra takes an ArrayList; the result returns to
                        // the activity under request code 12.
                        intent.putParcelableArrayListExtra("argcontacts", new ArrayList(contacts));
                        activity.startActivityForResult(intent, 12);
                    }
                }
                return;
            }
            case 1: {
                ChatActivity activity = this.chat;
                String logTag = ChatActivity.logTag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            // The support address from resources is the only recipient and supportSubject is the
            // subject; an unset subject throws before any mail is started.
            default: {
                ChatActivity activity = this.chat;
                String logTag = ChatActivity.logTag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String[] emails = new String[]{activity.getString(R.string.contact_support_mail)};
                String title = activity.supportSubject;
                if (title == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("supportSubject");
                    throw null;
                }
                IntentUtilsKt.sendEmail(activity, emails, title, null, new MailAppNotFoundAction(activity));
                return;
            }
        }
    }
}
