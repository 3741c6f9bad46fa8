// Stand-in for chatkit (com.stfalcon.chatkit), not served by Maven Central: the table of view holders
// and layouts that MessagesListAdapter uses for each kind of message (incoming or outgoing text and
// image, and registered content types chosen by a ContentChecker). Written from the app's callers.
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives each message a signed view type, with the sign for direction and 1, 2 or 100 plus the
 * registered byte for its kind, then builds the holder by reflection from that type's class and
 * layout. Unlike chatkit, this stub has no date headers and no per-holder payloads: a holder's
 * two-argument constructor always gets null as its payload.
 */
public class MessageHolders {

    private static final int TEXT = 1;
    private static final int IMAGE = 2;

    private static final class Config {
        final Class<? extends BaseMessageHolder> holder;
        final int layout;

        Config(Class<? extends BaseMessageHolder> holder, int layout) {
            this.holder = holder;
            this.layout = layout;
        }
    }

    private static final class ContentType {
        final byte type;
        final Config incoming;
        final Config outgoing;
        final ContentChecker checker;

        ContentType(byte type, Config incoming, Config outgoing, ContentChecker checker) {
            this.type = type;
            this.incoming = incoming;
            this.outgoing = outgoing;
            this.checker = checker;
        }
    }

    private Config incomingText;
    private Config outgoingText;
    private Config incomingImage;
    private Config outgoingImage;
    private final List<ContentType> contentTypes = new ArrayList<>();

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageHolder> holder, int layout) {
        incomingText = new Config(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageHolder> holder, int layout) {
        outgoingText = new Config(holder, layout);
        return this;
    }

    public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageHolder> holder, int layout) {
        incomingImage = new Config(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingImageConfig(Class<? extends BaseMessageHolder> holder, int layout) {
        outgoingImage = new Config(holder, layout);
        return this;
    }

    public <M extends IMessage> MessageHolders registerContentType(
            byte type,
            Class<? extends BaseMessageHolder> incomingHolder, int incomingLayout,
            Class<? extends BaseMessageHolder> outcomingHolder, int outcomingLayout,
            ContentChecker<M> contentChecker) {
        if (type == 0) throw new IllegalArgumentException("content type must be greater or less than '0'!");
        contentTypes.add(new ContentType(type, new Config(incomingHolder, incomingLayout),
                new Config(outcomingHolder, outcomingLayout), contentChecker));
        return this;
    }

    /** View type: positive for incoming messages, negative for outgoing ones. */
    @SuppressWarnings("unchecked")
    int getViewType(IMessage message, String senderId) {
        boolean outgoing = message.getUser() != null && message.getUser().getId() != null
                && message.getUser().getId().equals(senderId);
        int type = TEXT;
        boolean found = false;
        for (ContentType contentType : contentTypes) {
            if (contentType.checker.hasContentFor(message, contentType.type)) {
                type = 100 + contentType.type;
                found = true;
                break;
            }
        }
        if (!found && message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null) {
            type = IMAGE;
        }
        return outgoing ? -type : type;
    }

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        boolean outgoing = viewType < 0;
        int type = Math.abs(viewType);
        Config config;
        if (type == TEXT) {
            config = outgoing ? outgoingText : incomingText;
        } else if (type == IMAGE) {
            config = outgoing ? outgoingImage : incomingImage;
        } else {
            config = null;
            for (ContentType contentType : contentTypes) {
                if (100 + contentType.type == type) {
                    config = outgoing ? contentType.outgoing : contentType.incoming;
                }
            }
        }
        if (config == null) throw new IllegalStateException("No holder registered for view type " + viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        try {
            for (Constructor<?> constructor : config.holder.getDeclaredConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                constructor.setAccessible(true);
                if (params.length == 1 && params[0] == View.class) {
                    return (RecyclerView.ViewHolder) constructor.newInstance(view);
                } else if (params.length == 2 && params[0] == View.class) {
                    return (RecyclerView.ViewHolder) constructor.newInstance(view, null);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + config.holder, e);
        }
        throw new IllegalStateException(config.holder + " has no (View) constructor");
    }

    /** Decides whether a message is shown with the holders of a registered content type. */
    public interface ContentChecker<M extends IMessage> {
        boolean hasContentFor(M message, byte type);
    }

    /** A holder that binds one message; isSelected tells whether the message is selected. */
    public abstract static class BaseMessageHolder<M> extends RecyclerView.ViewHolder {
        protected boolean isSelected;
        protected Object payload;

        public BaseMessageHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public abstract void onBind(M message);

        /** Finds a view of the holder's layout by its resource name (the app's layouts give the ids). */
        protected <V extends View> V findByName(String name) {
            int id = itemView.getResources().getIdentifier(name, "id", itemView.getContext().getPackageName());
            return id == 0 ? null : itemView.findViewById(id);
        }
    }

    /** Text message from another user: bubble, text, time and the sender's avatar. */
    public static class IncomingTextMessageViewHolder<M extends IMessage> extends BaseMessageHolder<M> {
        protected ViewGroup bubble;
        protected TextView text;
        protected TextView time;
        protected ImageView userAvatar;

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            bubble = findByName("bubble");
            text = findByName("messageText");
            time = findByName("messageTime");
            userAvatar = findByName("messageUserAvatar");
        }

        /**
         * Leaves userAvatar as the layout has it, unlike chatkit, whose incoming holders hide the
         * avatar when no ImageLoader or avatar URL is present and otherwise load it through the
         * loader.
         */
        @Override
        public void onBind(M message) {
            if (bubble != null) bubble.setSelected(isSelected);
            if (text != null) text.setText(message.getText());
            if (time != null) time.setText(com.stfalcon.chatkit.utils.DateFormatter.format(message.getCreatedAt(),
                    com.stfalcon.chatkit.utils.DateFormatter.Template.TIME));
        }
    }

    /** Text message of the current user: bubble, text and time. */
    public static class OutcomingTextMessageViewHolder<M extends IMessage> extends BaseMessageHolder<M> {
        protected ViewGroup bubble;
        protected TextView text;
        protected TextView time;

        public OutcomingTextMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            bubble = findByName("bubble");
            text = findByName("messageText");
            time = findByName("messageTime");
        }

        @Override
        public void onBind(M message) {
            if (bubble != null) bubble.setSelected(isSelected);
            if (text != null) text.setText(message.getText());
            if (time != null) time.setText(com.stfalcon.chatkit.utils.DateFormatter.format(message.getCreatedAt(),
                    com.stfalcon.chatkit.utils.DateFormatter.Template.TIME));
        }
    }
}
