package cast.framework;

/**
 * Holds the {@link SessionListener} that can be notified of a change in {@link Session}
 * state and the session class corresponding to the state listener.
 */
public final class SessionListenerHolder<T extends Session> extends NewsDaoBase {

    public final SessionListener<T> listener;

    /**
     * The session class is kept explicitly because the generic T is erased at runtime.
     */
    public final Class<T> type;

    public SessionListenerHolder(SessionListener<T> listener, Class<T> type) {
        this.listener = listener;
        this.type = type;
    }
}
