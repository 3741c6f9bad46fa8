package app.proto;

import api.ApiResults;
import api.ResultData;
import com.google.android.gms.common.api.Status;

/**
 * Carries only a status. isSuccessful is always false, and data, debug info and error message are
 * always null.
 */
public final class StatusResult implements ApiResults.Result {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final ResultData getData() {
        return null;
    }

    @Override
    public final boolean isSuccessful() {
        return false;
    }

    @Override
    public final String getDebugInfo() {
        return null;
    }

    @Override
    public final String getErrorMessage() {
        return null;
    }
}
