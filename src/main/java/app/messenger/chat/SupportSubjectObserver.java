package app.messenger.chat;

import androidx.lifecycle.Observer;

import com.ixvelor.sdk.messenger.chat.ChatActivity;

/**
 * Observer that stores every non-null value in {@link ChatActivity#logTag}.
 */
public final class SupportSubjectObserver implements Observer {
    /**
     * Shared instance; the observer keeps no state of its own.
     */
    public static final SupportSubjectObserver instance = new SupportSubjectObserver();

    /**
     * Called when the data is changed.
     *
     * @param value The new data
     */
    @Override
    public void onChanged(Object value) {
        String newTag = (String) value;
        String logTag = ChatActivity.logTag;

        // Null values are ignored, so the last non-null value stays in place.
        if (newTag != null) {
            ChatActivity.logTag = newTag;
        }
    }
}
