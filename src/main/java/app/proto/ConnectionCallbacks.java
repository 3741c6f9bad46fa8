/*
 * Forwards connection events from a CastClient to the session behind client.listener, which must
 * be a CastSessionImpl.ListenerStub or the cast throws ClassCastException. Connected and suspended
 * events reach the session's listener, and a RemoteException there is logged, not thrown.
 * Disconnect and failure codes both go to notifyStatus unchanged.
 */
package app.proto;

import android.os.RemoteException;
import api.CallbackStub;
import cast.framework.CastSessionImpl;
import cast.framework.CastSessionListener;
import java.util.Objects;
import media.RemoteMediaClient;

public final class ConnectionCallbacks extends CallbackStub {
    public final CastClient client;

    public ConnectionCallbacks(CastClient client, ConnectionConfig config) {
        this.client = client;
    }

    @Override
    public final void onConnected() {
        CastSessionImpl.ListenerStub listenerStub = (CastSessionImpl.ListenerStub) client.listener;
        // Fails fast with NullPointerException when no listener is attached, before any session
        // field is touched.
        Objects.requireNonNull(listenerStub);
        try {
            CastSessionImpl castSessionImpl = listenerStub.session;
            RemoteMediaClient remoteMediaClient = castSessionImpl.remoteMediaClient;
            // The media client may be absent, so it is told about the connection only when set;
            // the session listener is notified either way.
            if (remoteMediaClient != null) {
                remoteMediaClient.notifyConnected();
            }
            castSessionImpl.listener.onSessionInfoChanged(null);
        } catch (RemoteException e) {
            CastSessionImpl.LOGGER.logError(e, "Unable to call %s on %s.", "onConnected", CastSessionListener.class.getSimpleName());
        }
    }

    @Override
    public final void onConnectionSuspended(int reason) {
        CastSessionImpl.ListenerStub listenerStub = (CastSessionImpl.ListenerStub) client.listener;
        Objects.requireNonNull(listenerStub);
        try {
            // The suspension reason is passed through unchanged as the new connection state.
            listenerStub.session.listener.onConnectionStateChanged(reason);
        } catch (RemoteException e) {
            CastSessionImpl.LOGGER.logError(e, "Unable to call %s on %s.", "onConnectionSuspended", CastSessionListener.class.getSimpleName());
        }
    }

    @Override
    public final void onDisconnected(int error) {
        ((CastSessionImpl.ListenerStub) client.listener).notifyStatus(error);
    }

    @Override
    public final void onConnectionFailed(int error) {
        ((CastSessionImpl.ListenerStub) client.listener).notifyStatus(error);
    }
}
