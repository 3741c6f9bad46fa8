/*
 * Adds every repository instance, by weak reference, to the shared registry when it is
 * constructed.
 */
package com.ixvelor.sdk.corev2.data.repositories

import java.lang.ref.WeakReference

abstract class BaseRepository : Resettable(), Resettable.Listener {
    init {
        ResettableRegistry.listeners += WeakReference(this)
    }
}
