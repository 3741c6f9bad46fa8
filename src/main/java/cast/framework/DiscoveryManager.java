/*
 * Declares a binder interface exposing the discovery manager's context wrapper.
 */
package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

public interface DiscoveryManager extends IInterface {
    com.google.android.gms.dynamic.IObjectWrapper getContextWrapper() throws RemoteException;
}
