/*
 * Runs one of two actions, chosen by kind, on the session with the given id. Kind 0 deletes a
 * session in a terminal state: it removes the stored record and, for states 5 and 6, the session's
 * file. Any other kind sets the session's state to 5. execute always returns null.
 */
package app.core2;

import java.io.File;

public final class SessionAction implements SessionOperation {
    public final SessionRepository repository;
    public final int sessionId;
    public final int kind;

    @Override
    public final Object execute() {
        switch (kind) {
            case 0:
                final SessionRepository repository = this.repository;
                final SessionRecord record = repository.get(this.sessionId);
                // This check comes before any deletion, so a non-terminal session is left intact
                // and the SessionException carries its id.
                if (!app.state.SessionState.isTerminal(record.info.state)) {
                    throw new SessionException(String.format("Could not safely delete session %d because it is not in a terminal state.", this.sessionId), this.sessionId);
                }

                final SessionStore sessionStore = repository.store;
                sessionStore.delete(record.info.name, record.generation, record.info.timestamp);
                // For states 5 and 6, the file from getFile is removed as well, but only when it
                // exists.
                if (record.info.state == 5 || record.info.state == 6) {
                    final SessionStore sessionStore2 = repository.store;
                    final String name = record.info.name;
                    final int generation = record.generation;
                    final long timestamp = record.info.timestamp;
                    final File file = sessionStore2.getFile(name, generation, timestamp);
                    if (file.exists()) {
                        SessionStore.deleteFile(sessionStore2.getFile(name, generation, timestamp));
                    }
                }
                break;
            default:
                final SessionRecord record7 = this.repository.get(this.sessionId);
                record7.info.state = 5;
                break;
        }
        return null;
    }

    public SessionAction(SessionRepository repository, int sessionId, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.repository = repository;
            this.sessionId = sessionId;
        } else {
            this.repository = repository;
            this.sessionId = sessionId;
        }
    }
}
