/*
 * Forwards CastSessionListener calls to a remote binder. Each method fills a Parcel from zza()
 * with its arguments in a fixed order and passes it to zzb with its own code, from 1 to 6. Two
 * methods drop one argument and send a constant instead.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class CastSessionProxy extends com.google.android.gms.internal.cast.zzb implements CastSessionListener {
    public CastSessionProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void onApplicationConnected(com.google.android.gms.cast.ApplicationMetadata metadata, String status, String sessionId, boolean launched) throws android.os.RemoteException {
        Parcel parcel = zza();
        // Metadata is written first, then status, session id and the launched flag; the receiver
        // must read them in this order.
        com.google.android.gms.internal.cast.zzd.zza(parcel, metadata);
        parcel.writeString(status);
        parcel.writeString(sessionId);
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(launched ? 1 : 0);
        zzb(4, parcel);
    }

    @Override
    public final void onConnectionStateChanged(int state) throws android.os.RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(state);
        // Code 2 carries the connection state as a single int.
        zzb(2, parcel);
    }

    @Override
    public final void onAppMetadataChanged(com.google.android.gms.common.ConnectionResult metadata) throws android.os.RemoteException {
        Parcel parcel = zza();
        com.google.android.gms.internal.cast.zzd.zza(parcel, metadata);
        zzb(3, parcel);
    }

    @Override
    public final void onSessionInfoChanged(Bundle bundle) throws android.os.RemoteException {
        Parcel parcel = zza();
        // the bundle argument is not sent; null is always written
        com.google.android.gms.internal.cast.zzd.zza(parcel, (Bundle) null);
        // Code 1 carries only the bundle slot.
        zzb(1, parcel);
    }

    @Override
    public final void onRouteStatusChanged(int status) throws android.os.RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(status);
        // Code 5 carries the route status as a single int.
        zzb(5, parcel);
    }

    @Override
    public final void onVolumeMuteChanged(boolean mute, int type) throws android.os.RemoteException {
        Parcel parcel = zza();
        // The mute flag is encoded as 1 or 0, followed by the constant for the type slot.
        parcel.writeInt(mute ? 1 : 0);
        // the type argument is not sent; 0 is always written
        parcel.writeInt(0);
        zzb(6, parcel);
    }
}
