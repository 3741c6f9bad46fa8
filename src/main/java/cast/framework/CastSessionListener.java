package cast.framework;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Cast session callback
 */
public interface CastSessionListener extends IInterface {
    void onApplicationConnected(i6.AppMetadata applicationMetadata, String applicationStatus, String sessionId, boolean wasLaunched);

    /**
     * CastSessionProxy always sends null in place of this bundle.
     */
    void onSessionInfoChanged(Bundle sessionInfoBundle);

    void onConnectionStateChanged(int connectionState);

    void onAppMetadataChanged(q6.SessionMetadata metadata);

    void onRouteStatusChanged(int routeStatus);

    /**
     * CastSessionProxy always sends 0 in place of type, so only isMute reaches the remote side.
     */
    void onVolumeMuteChanged(boolean isMute, int type);

    abstract class CastSessionListenerStub extends app.proto.BinderStub implements CastSessionListener {
        public static final int MARKER;

        static {
            MARKER = 0;
        }

        protected CastSessionListenerStub() {
            super(null);
        }
    }
}
