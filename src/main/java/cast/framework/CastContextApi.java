/*
 * Declares the cast context binder interface, which reports connection state and hands out the
 * discovery manager and a session manager.
 */
package cast.framework;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Cast context interface
 */
public interface CastContextApi extends IInterface {

    boolean isConnected() throws RemoteException;

    DiscoveryManager getDiscoveryManager() throws RemoteException;

    com.google.android.gms.cast.framework.zzt getSessionManager() throws RemoteException;

    abstract class CastContextStub extends app.proto.BinderStub implements CastContextApi {
        public static final int MARKER;

        static {
            MARKER = 0;
        }

        protected CastContextStub() {
            // Passes null where the controller and provider stubs pass an interface descriptor
            // string.
            super(null);
        }
    }
}
