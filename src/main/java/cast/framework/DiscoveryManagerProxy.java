package cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that fetches the discovery manager's context wrapper over a binder.
 */
public final class DiscoveryManagerProxy extends com.google.android.gms.internal.cast.zzb implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final com.google.android.gms.dynamic.IObjectWrapper getContextWrapper() throws RemoteException {
        // Sends transaction code 5 with an argument-free parcel and reads a strong binder from the
        // reply.
        Parcel reply = zza(5, zza());
        com.google.android.gms.dynamic.IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read, and it must not be touched
        // afterwards.
        reply.recycle();
        return wrapper;
    }
}
