package app.messenger.chat;

import com.ixvelor.sdk.messenger.chat.ChatActivity;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

/**
 * Listeners for the chat's {@link MessagesListAdapter}.
 */
public final class ChatAdapterListeners implements MessagesListAdapter.a_2, MessagesListAdapter.b_2, MessagesListAdapter.c_2 {
    /**
     * The activity the adapter callbacks act on; kind is not kept.
     */
    public final ChatActivity activity;
    public ChatAdapterListeners(ChatActivity activity, int kind) {
        this.activity = activity;
    }
}
