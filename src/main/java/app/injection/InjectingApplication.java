/*
 * Application base that fills its injector field once, on first need, through the component
 * returned by applicationInjector(). Both onCreate and androidInjector() call injectMembers, so an
 * injector requested before onCreate still triggers the injection.
 */
package app.injection;

import android.app.Application;

import app.container.providers.AppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

public abstract class InjectingApplication extends Application implements HasInjector, HasAndroidInjector {
    public volatile DispatchingAndroidInjector<Object> injector;

    public abstract AndroidInjector<? extends InjectingApplication> applicationInjector();

    public final void injectMembers() {
        // Double-checked locking: the volatile field lets later calls skip the lock once it is
        // set, and the second check inside the lock stops two threads from injecting twice.
        if (this.injector == null) {
            synchronized (this) {
                if (this.injector == null) {
                    ((AppComponent) applicationInjector()).inject(this);
                    // inject is expected to assign the field; if it still holds null afterwards,
                    // nothing assigned it and startup stops with this error.
                    if (this.injector == null) {
                        throw new IllegalStateException("The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication");
                    }
                }
            }
        }
    }

    @Override // app.injection.HasInjector, dagger.android.HasAndroidInjector
    public AndroidInjector<Object> androidInjector() {
        injectMembers();
        return this.injector;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        injectMembers();
    }
}
