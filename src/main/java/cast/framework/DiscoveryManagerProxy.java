package cast.framework;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DiscoveryManagerProxy extends app.proto.BinderProxy implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager", 0);
    }

    @Override
    public final c7.WrapperInterface getContextWrapper() throws RemoteException {
        // This sends an empty request with code 5.
        Parcel reply = transactForReply(5, obtainParcel());
        c7.WrapperInterface wrapper = c7.WrapperInterface.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read, so nothing may read from it
        // afterwards.
        reply.recycle();
        return wrapper;
    }
}
