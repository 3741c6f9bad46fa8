/*
 * Dispatches binder transactions to a Session through Session.SessionStub. Codes 2, 3, 7 and 8
 * read an optional Bundle and pass it to start, resume, onStarting or onResuming. Code 4 ends the
 * session with a flag, code 5 returns the remaining time in milliseconds, code 1 returns a wrapper
 * around the session, and code 6 returns a fixed integer.
 */
package cast.framework;

import android.os.Bundle;
import android.os.Parcel;

public abstract class SessionProxyStub extends app.proto.BinderStub implements SessionProxy {
    public SessionProxyStub() {
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }

    @Override
    public final boolean onTransactInternal(int code, Parcel parcel, Parcel reply, int flags) {
        // Defaults to false; only code 4 sets it.
        boolean flag = false;
        switch (code) {
            case 1:
                // Throws ClassCastException unless this stub is a Session.SessionStub; the session
                // is wrapped in a c7.ValueWrapper and written back as a strong interface.
                c7.ValueWrapper<?> wrapper = new c7.ValueWrapper<>(((Session.SessionStub) this).session);
                reply.writeNoException();
                app.proto.ParcelUtils.writeStrongInterface(reply, wrapper);
                return true;
            case 2:
                // The bundle may be absent, depending on what ParcelUtils.readParcelable returns,
                // and the session receives it as is.
                Bundle startBundle = app.proto.ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                ((Session.SessionStub) this).session.start(startBundle);
                reply.writeNoException();
                return true;
            case 3:
                Bundle resumeBundle = app.proto.ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                ((Session.SessionStub) this).session.resume(resumeBundle);
                reply.writeNoException();
                return true;
            case 4:
                int marker = app.proto.ParcelUtils.MARKER;
                // Any nonzero int counts as true, so 1 and 5 both end the session with the flag
                // set.
                if (parcel.readInt() != 0) {
                    flag = true;
                }
                ((Session.SessionStub) this).session.end(flag);
                reply.writeNoException();
                return true;
            case 5:
                // The value is written back as a 64-bit long, matching the millisecond count.
                long remainingTime = ((Session.SessionStub) this).session.getSessionRemainingTimeMs();
                reply.writeNoException();
                reply.writeLong(remainingTime);
                return true;
            case 6:
                reply.writeNoException();
                reply.writeInt(12451009);
                return true;
            case 7:
                Bundle startingBundle = app.proto.ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                ((Session.SessionStub) this).session.onStarting(startingBundle);
                reply.writeNoException();
                return true;
            case 8:
                Bundle resumingBundle = app.proto.ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
                ((Session.SessionStub) this).session.onResuming(resumingBundle);
                reply.writeNoException();
                return true;
            default:
                // Unknown codes return false and leave the reply untouched.
                return false;
        }
    }
}
