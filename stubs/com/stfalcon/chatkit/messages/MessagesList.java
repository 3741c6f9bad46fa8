// Stand-in for chatkit (com.stfalcon.chatkit), not served by Maven Central: the chat's message list,
// a RecyclerView laid out from the bottom with the newest message last on screen. Written from the
// app's callers.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessagesList extends RecyclerView {

    public MessagesList(Context context) {
        this(context, null);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
    }

    public <M extends com.stfalcon.chatkit.commons.models.IMessage> void setAdapter(MessagesListAdapter<M> adapter) {
        super.setAdapter(adapter);
        adapter.attach(this);
    }
}
