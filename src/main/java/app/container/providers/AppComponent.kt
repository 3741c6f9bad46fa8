package app.container.providers

import app.injection.InjectingApplication
import dagger.android.AndroidInjector

/**
 * The application's object graph: injecting the application also hands it the injector of its
 * activities and fragments.
 */
interface AppComponent : AndroidInjector<InjectingApplication> {
    fun interface Factory {
        fun create(application: InjectingApplication): AppComponent
    }
}
