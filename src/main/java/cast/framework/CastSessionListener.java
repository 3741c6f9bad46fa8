/*
 * Declares the cast session callbacks: application connection, session info, connection state, app
 * metadata, route status and volume mute. CastSessionProxy implements these by forwarding each
 * call over a binder.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Cast session callback
 */
public interface CastSessionListener extends IInterface {
    /**
     * CastSessionProxy sends wasLaunched as the int 1 or 0 under code 4.
     */
    void onApplicationConnected(com.google.android.gms.cast.ApplicationMetadata applicationMetadata, String applicationStatus, String sessionId, boolean wasLaunched) throws android.os.RemoteException;

    void onSessionInfoChanged(Bundle sessionInfoBundle) throws android.os.RemoteException;

    void onConnectionStateChanged(int connectionState) throws android.os.RemoteException;

    void onAppMetadataChanged(com.google.android.gms.common.ConnectionResult metadata) throws android.os.RemoteException;

    void onRouteStatusChanged(int routeStatus) throws android.os.RemoteException;

    void onVolumeMuteChanged(boolean isMute, int type) throws android.os.RemoteException;

    abstract class CastSessionListenerStub extends app.proto.BinderStub implements CastSessionListener {
        public static final int MARKER;

        static {
            MARKER = 0;
        }

        protected CastSessionListenerStub() {
            // Passes null to BinderStub instead of a descriptor string.
            super(null);
        }
    }
}
