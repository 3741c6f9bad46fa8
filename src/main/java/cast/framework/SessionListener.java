/*
 * Declares lifecycle callbacks for a session type T: start, resume, end and suspend, each with its
 * outcome. The error and reason ints are passed through as received.
 */
package cast.framework;

/**
 * Receives lifecycle callbacks for sessions of type {@code T}.
 */
public interface SessionListener<T extends com.google.android.gms.cast.framework.Session> {

    void onSessionStarting(T session);

    void onSessionStartFailed(T session, int error);

    void onSessionStarted(T session, String sessionId);

    void onSessionResuming(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionEnding(T session);

    void onSessionEnded(T session, int error);

    void onSessionSuspended(T session, int reason);
}
