package cast.framework;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Each callback is one void transaction: 1 session info, 2 connection state, 3 metadata, 4
 * application connected, 5 route status, 6 volume mute.
 */
public final class CastSessionProxy extends app.proto.BinderProxy implements CastSessionListener {
    public CastSessionProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ICastSession", 0);
    }

    @Override
    public final void onApplicationConnected(i6.AppMetadata metadata, String status, String sessionId, boolean launched) {
        Parcel parcel = obtainParcel();
        // The write order is metadata, status, session id, then launched flag, and the receiver
        // has to read them in that same order.
        app.proto.ParcelUtils.writeParcelable(parcel, metadata);
        parcel.writeString(status);
        parcel.writeString(sessionId);
        // Booleans are sent as ints: 1 for true, 0 for false.
        parcel.writeInt(launched ? 1 : 0);
        transactVoid(4, parcel);
    }

    @Override
    public final void onConnectionStateChanged(int state) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(state);
        transactVoid(2, parcel);
    }

    @Override
    public final void onAppMetadataChanged(q6.SessionMetadata metadata) {
        Parcel parcel = obtainParcel();
        app.proto.ParcelUtils.writeParcelable(parcel, metadata);
        transactVoid(3, parcel);
    }

    @Override
    public final void onSessionInfoChanged(Bundle bundle) {
        Parcel parcel = obtainParcel();
        // the bundle argument is not sent; null is always written
        app.proto.ParcelUtils.writeParcelable(parcel, null);
        transactVoid(1, parcel);
    }

    @Override
    public final void onRouteStatusChanged(int status) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(status);
        transactVoid(5, parcel);
    }

    @Override
    public final void onVolumeMuteChanged(boolean mute, int type) {
        Parcel parcel = obtainParcel();
        int marker = app.proto.ParcelUtils.MARKER;
        parcel.writeInt(mute ? 1 : 0);
        // the type argument is not sent; 0 is always written
        parcel.writeInt(0);
        transactVoid(6, parcel);
    }
}
