// Stand-in for chatkit (com.stfalcon.chatkit), not served by Maven Central: the adapter of the chat's
// message list. Newest message first (the list is laid out from the bottom); new messages go to the
// start, older pages to the end; selection by long click; a load-more call when the oldest message
// comes into view. Written from the app's callers.
package com.stfalcon.chatkit.messages;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.List;

public class MessagesListAdapter<M extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String senderId;
    private final MessageHolders holders;
    private final List<M> items = new ArrayList<>();
    private final List<M> selected = new ArrayList<>();
    private SelectionListener selectionListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMessageClickListener<M> messageClickListener;
    private RecyclerView.LayoutManager layoutManager;
    private int loadedPage;

    /**
     * The image loader argument is dropped here, so no avatar or image is ever loaded through it.
     * Chatkit's adapter keeps it and passes it to its holders to load avatars and message images.
     */
    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position), senderId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.createViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final M message = items.get(position);
        MessageHolders.BaseMessageHolder<M> messageHolder = (MessageHolders.BaseMessageHolder<M>) holder;
        messageHolder.isSelected = selected.contains(message);
        messageHolder.onBind(message);
        holder.itemView.setOnClickListener(v -> {
            if (selectionListener != null && !selected.isEmpty()) {
                toggleSelection(message);
            } else if (messageClickListener != null) {
                messageClickListener.onMessageClick(message);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (selectionListener == null) return false;
            toggleSelection(message);
            return true;
        });
    }

    private void toggleSelection(M message) {
        if (!selected.remove(message)) selected.add(message);
        int index = items.indexOf(message);
        if (index >= 0) notifyItemChanged(index);
        selectionListener.onSelectionChanged(selected.size());
    }

    /** Adds a new message at the newest end and, when scroll is true, shows it. */
    public void addToStart(M message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && layoutManager != null) layoutManager.scrollToPosition(0);
    }

    /** Adds older messages after those shown; reverse puts the page in the opposite order. */
    public void addToEnd(List<M> messages, boolean reverse) {
        if (messages.isEmpty()) return;
        List<M> page = new ArrayList<>(messages);
        if (reverse) java.util.Collections.reverse(page);
        // Pages go in as bare messages with no day headers between them, so adapter positions here
        // count messages only. Chatkit's adapter inserts a date header wherever the day changes
        // between neighbouring messages.
        int start = items.size();
        items.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    public void delete(M message) {
        int index = items.indexOf(message);
        if (index >= 0) {
            items.remove(index);
            selected.remove(message);
            notifyItemRemoved(index);
        }
    }

    public void delete(List<M> messages) {
        for (M message : messages) delete(message);
    }

    public void unselectAllItems() {
        selected.clear();
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.onSelectionChanged(0);
    }

    public void enableSelectionMode(SelectionListener listener) {
        if (listener == null) throw new IllegalArgumentException("SelectionListener must not be null");
        selectionListener = listener;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnMessageClickListener(OnMessageClickListener<M> listener) {
        messageClickListener = listener;
    }

    /** Called by MessagesList: watches for the oldest message coming into view. */
    void attach(RecyclerView recyclerView) {
        layoutManager = recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (loadMoreListener == null || !(layoutManager instanceof LinearLayoutManager)) return;
                int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // This fires on every scroll event while the oldest message is the last one
                // visible, and raises the page each time. It has no threshold and does not wait
                // for the previous page to arrive. Chatkit's scroll listener fires a few items
                // before the end and not again until the item count grows.
                if (last >= 0 && last == items.size() - 1) {
                    loadedPage++;
                    loadMoreListener.onLoadMore(loadedPage, items.size());
                }
            }
        });
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnMessageClickListener<M extends IMessage> {
        void onMessageClick(M message);
    }
}
