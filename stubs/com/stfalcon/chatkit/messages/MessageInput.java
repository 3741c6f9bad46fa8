// Stand-in for chatkit (com.stfalcon.chatkit), not served by Maven Central: the chat's input row, a
// text field (id messageInput, declared by the app's resources), an attachment button and a send
// button. Send hands the text to the InputListener and clears it when accepted; typing start/stop is
// reported to the TypingListener (stop after 1.5 s without a keystroke). Written from the app's callers.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Builds its three children in code, so no layout or style attributes are read. Unlike chatkit,
 * which shows the attachment button according to its showAttachmentButton attribute, this stub
 * shows the button exactly while an AttachmentsListener is set.
 */
public class MessageInput extends LinearLayout {

    private final EditText input;
    private final Button attachmentButton;
    private final Button sendButton;
    private InputListener inputListener;
    private TypingListener typingListener;
    private AttachmentsListener attachmentsListener;
    private boolean typing;
    private final Runnable typingTimeout = new Runnable() {
        @Override
        public void run() {
            if (typing) {
                typing = false;
                if (typingListener != null) typingListener.onStopTyping();
            }
        }
    };

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        attachmentButton = new Button(context);
        attachmentButton.setText("+");
        attachmentButton.setVisibility(GONE);
        input = new EditText(context);
        input.setId(getResources().getIdentifier("messageInput", "id", context.getPackageName()));
        sendButton = new Button(context);
        sendButton.setText(">");
        sendButton.setEnabled(false);
        addView(attachmentButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        attachmentButton.setOnClickListener(v -> {
            if (attachmentsListener != null) attachmentsListener.onAddAttachments();
        });
        sendButton.setOnClickListener(v -> {
            if (inputListener != null && inputListener.onSubmit(input.getText())) {
                input.setText("");
            }
            removeCallbacks(typingTimeout);
            typingTimeout.run();
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setEnabled(s.length() > 0);
                if (s.length() > 0) {
                    if (!typing) {
                        typing = true;
                        if (typingListener != null) typingListener.onStartTyping();
                    }
                    removeCallbacks(typingTimeout);
                    postDelayed(typingTimeout, 1500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    public void setTypingListener(TypingListener listener) {
        typingListener = listener;
    }

    public void setAttachmentsListener(AttachmentsListener listener) {
        attachmentsListener = listener;
        attachmentButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    public interface TypingListener {
        void onStartTyping();

        void onStopTyping();
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }
}
