/*
 * Binder base that registers itself as the local interface for a descriptor and sends incoming
 * transactions on to onTransactInternal. Codes above 16777215 go to Binder's own handling first.
 * Lower codes must carry the matching interface token before they are passed on. A transaction
 * that super leaves unhandled also falls through to onTransactInternal.
 */
package app.proto;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws if the caller wrote a different descriptor, so a mismatched
            // parcel never reaches onTransactInternal.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        return onTransactInternal(code, data, reply, flags);
    }

    public boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
