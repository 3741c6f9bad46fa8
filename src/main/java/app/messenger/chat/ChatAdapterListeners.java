package app.messenger.chat;

import com.ixvelor.sdk.messenger.chat.ChatActivity;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

/**
 * Listeners for the chat's {@link MessagesListAdapter}.
 */
public final class ChatAdapterListeners implements MessagesListAdapter.OnLoadMoreListener, MessagesListAdapter.SelectionListener, MessagesListAdapter.OnMessageClickListener {
    /**
     * The activity the adapter callbacks act on; kind is not kept.
     */
    public final ChatActivity activity;
    public ChatAdapterListeners(ChatActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        activity.onLoadMore();
    }

    // Nothing in the chat acts on a selection or a click on a message.
    @Override
    public void onSelectionChanged(int count) {
    }

    @Override
    public void onMessageClick(IMessage message) {
    }
}
