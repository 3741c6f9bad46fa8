package app.proto;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Status;

/**
 * Carries only a status. getWasLaunched is always false, and the metadata, application status and
 * session id are always null.
 */
public final class StatusResult implements Cast.ApplicationConnectionResult {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final ApplicationMetadata getApplicationMetadata() {
        return null;
    }

    @Override
    public final boolean getWasLaunched() {
        return false;
    }

    @Override
    public final String getApplicationStatus() {
        return null;
    }

    @Override
    public final String getSessionId() {
        return null;
    }
}
