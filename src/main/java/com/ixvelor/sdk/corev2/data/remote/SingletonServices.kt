/*
 * Holds weak references to registered service builders, so clearAllInstances can reset the cached
 * instance of each builder still alive without keeping builders in memory; collected ones are
 * skipped.
 */
package com.ixvelor.sdk.corev2.data.remote

import com.ixvelor.sdk.corev2.data.remote.services.SingletonServiceBuilder
import java.lang.ref.WeakReference

internal object SingletonServices {

    private val references = mutableSetOf<WeakReference<SingletonServiceBuilder<*>>>()

    fun register(holder: SingletonServiceBuilder<*>) {
        references.add(WeakReference(holder))
    }

    fun clearAllInstances() {
        references.forEach {
            it.get()?.clearInstance()
        }
    }
}
