/*
 * Declares one method returning an AndroidInjector for objects of any type.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface HasInjector {
    AndroidInjector<Object> androidInjector();
}
