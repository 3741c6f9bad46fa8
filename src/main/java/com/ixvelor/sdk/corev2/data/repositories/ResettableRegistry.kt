/*
 * Holds weak references, so registration alone does not keep listeners alive.
 */
package com.ixvelor.sdk.corev2.data.repositories

import java.lang.ref.WeakReference

object ResettableRegistry {
    val listeners = mutableSetOf<WeakReference<Resettable.Listener>>()
}
