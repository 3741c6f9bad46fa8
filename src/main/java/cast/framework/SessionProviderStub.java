/*
 * Dispatches binder transactions for a session provider. Code 1 creates a session and returns its
 * wrapper, code 2 reports whether the provider is enabled, code 3 returns the application id, and
 * code 4 returns a fixed integer. Each handler reads the outer provider through
 * SessionProvider.ProviderStub, so only that subclass may extend this stub.
 */
package cast.framework;

import android.os.Parcel;

public abstract class SessionProviderStub extends app.proto.BinderStub {
    public SessionProviderStub() {
        super("com.google.android.gms.cast.framework.ISessionProvider");
    }

    @Override
    public final boolean onTransactInternal(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 1:
                String sessionId = parcel.readString();
                // Throws ClassCastException unless this stub is a SessionProvider.ProviderStub.
                com.google.android.gms.cast.framework.Session session = ((SessionProvider.ProviderStub) this).provider.createSession(sessionId);
                // When createSession returns null, a null wrapper is written, so the caller
                // receives an empty result rather than an error.
                com.google.android.gms.dynamic.IObjectWrapper wrapper = session == null ? null : session.zzaj();
                reply.writeNoException();
                com.google.android.gms.internal.cast.zzd.zza(reply, wrapper);
                return true;
            case 2:
                // The boolean goes out as an int, 1 when enabled and 0 otherwise.
                int isEnabled = ((SessionProvider.ProviderStub) this).provider.isEnabled() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(isEnabled);
                return true;
            case 3:
                String applicationId = ((SessionProvider.ProviderStub) this).provider.applicationId;
                reply.writeNoException();
                reply.writeString(applicationId);
                return true;
            case 4:
                reply.writeNoException();
                reply.writeInt(12451009);
                return true;
            default:
                // Unrecognised codes return false and write nothing to the reply.
                return false;
        }
    }
}
