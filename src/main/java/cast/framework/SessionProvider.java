package cast.framework;

import android.content.Context;

import java.util.Objects;

/**
 * Defines an interface for providing an implementation of {@link Session}
 */
public abstract class SessionProvider {
    public final Context context;
    public final String applicationId;
    public final ProviderStub stub = new ProviderStub();

    public SessionProvider(Context context, String applicationId) {
        Objects.requireNonNull(context, "null reference");
        // Only the application context is kept, so the provider never holds on to a short-lived
        // activity context.
        this.context = context.getApplicationContext();
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(applicationId);
        this.applicationId = applicationId;
    }

    /**
     * Indicates whether the {@link SessionProvider} is enabled.
     */
    public abstract boolean isEnabled();

    /**
     * Creates a new Session for the given {@code sessionId}
     */
    public abstract com.google.android.gms.cast.framework.Session createSession(String sessionId);

    /**
     * This is the binder stub the remote side calls to create sessions and query this provider,
     * reached through the provider field.
     */
    public final class ProviderStub extends SessionProviderStub {
        // Outer provider, read by SessionProviderStub when handling transactions
        final SessionProvider provider = SessionProvider.this;
    }
}
