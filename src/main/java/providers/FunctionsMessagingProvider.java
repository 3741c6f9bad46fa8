/*
 * For kind 0, supplies an ib.f_2 built for the us-central1 region; for any other kind, supplies
 * the FirebaseMessaging instance. The ib.f_2 is kept in component.a under the region name, so each
 * kind 0 call after the first returns the same object.
 */
package providers;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.messaging.FirebaseMessaging;

import di.FirebaseModule;

import java.util.Objects;

public final class FunctionsMessagingProvider implements ih.a_2 {

    public final int kind;

    public FunctionsMessagingProvider(FirebaseModule module, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 0:
            case 1:
                this.module = module;
                return;
            default:
        }
        this.module = module;
    }
    public final FirebaseModule module;

    @Override
    public Object get() {
        switch (this.kind) {
            case 0: {
                // Throws NullPointerException when the provider was built with a null module.
                Objects.requireNonNull(module);
                x7.h_2<Void> initTask = ib.f_2.h;
                n9.c_2 firebaseApp = n9.c_2.c();
                firebaseApp.a();
                ib.g_2 component = firebaseApp.d.a(ib.g_2.class);
                Preconditions.checkNotNull(component, "Functions component does not exist.");
                ib.f_2 functions;
                // One instance per region, created on first use
                synchronized (component) {
                    // The lookup and the insert share one lock on component, so concurrent first
                    // calls cannot create two instances for the region.
                    functions = component.a.get("us-central1");
                    n9.c_2 componentApp = component.d;
                    componentApp.a();
                    String projectId = componentApp.c.g;
                    if (functions == null) {
                        functions = new ib.f_2(component.d, component.b, projectId, "us-central1", component.c);
                        component.a.put("us-central1", functions);
                    }
                }
                return functions;
            }
            default: {
                Objects.requireNonNull(module);
                // FirebaseMessaging.getInstance returns the default app's shared messaging
                // instance.
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                return messaging;
            }
        }
    }
}
