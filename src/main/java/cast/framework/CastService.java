/*
 * Declares a service-lifecycle binder interface that mirrors onCreate, onStartCommand, onDestroy
 * and onBind, together with an abstract stub.
 */
package cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface CastService extends IInterface {

    void onCreate();

    int onStartCommand(Intent intent, int flags, int startId)
            throws RemoteException;

    void onDestroy();

    IBinder onBind(Intent intent) throws RemoteException;

    abstract class CastServiceStub extends app.proto.BinderStub implements CastService {
        public static final int MARKER;

        static {
            MARKER = 0;
        }

        protected CastServiceStub() {
            // Passes null to BinderStub where other stubs pass a descriptor string.
            super(null);
        }
    }
}
